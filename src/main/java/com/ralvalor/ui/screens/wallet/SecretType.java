package com.ralvalor.ui.screens.wallet;

import kotlin.enums.EnumEntries;

/**
 * Entries are built once at class load from values().
 */
public enum SecretType {
    MNEMONIC,
    PRIVATE_KEY;

    private static final EnumEntries entries = a.a_2.N(values());

    public static EnumEntries getEntries() {
        return entries;
    }
}
