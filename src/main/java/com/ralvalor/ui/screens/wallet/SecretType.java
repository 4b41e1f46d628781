/*
 * The two secret kinds, MNEMONIC and PRIVATE_KEY. getEntries returns one list built from values()
 * when the enum class initializes.
 */
package com.ralvalor.ui.screens.wallet;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum SecretType {
    MNEMONIC,
    PRIVATE_KEY;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return entries;
    }
}
