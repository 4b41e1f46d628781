package com.ralvalor.ui.screens.verification;

import kotlin.enums.EnumEntries;

/**
 * Order of constants is ordinal order; reordering changes ordinal-based comparisons and saved
 * ordinals.
 */
enum VerificationStatus {
    PASSED,
    FAILED,
    PENDING,
    WARNING;

    /**
     * Entries list is built once at class load from values().
     */
    private static final EnumEntries entries = a.a_2.N(values());

    public static EnumEntries getEntries() {
        return entries;
    }
}
