/*
 * Lists the four states a proposal can be in. getEntries() returns them in declaration order from
 * a list built once.
 */
package com.ralvalor.ui.screens.community;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum ProposalStatus {
    ACTIVE,
    PASSED,
    FAILED,
    PENDING;

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
