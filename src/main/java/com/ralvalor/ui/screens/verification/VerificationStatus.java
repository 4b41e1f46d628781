/*
 * Four result states for a verification check. getEntries returns one list, built from values()
 * when the enum class initializes.
 */
package com.ralvalor.ui.screens.verification;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum VerificationStatus {
    PASSED,
    FAILED,
    PENDING,
    WARNING;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return entries;
    }
}
