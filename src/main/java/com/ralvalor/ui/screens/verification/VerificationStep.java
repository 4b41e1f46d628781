/*
 * Four verification steps whose ordinals run 0 to 3 in declaration order. getEntries returns one
 * list built from values() at class initialization.
 */
package com.ralvalor.ui.screens.verification;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum VerificationStep {
    CONTRACT_INPUT,
    CONTRACT_INFO,
    SIGN_CHALLENGE,
    COMPLETE;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return entries;
    }
}
