/*
 * A package-private enum of the three wallet tabs, each carrying a display label. getEntries
 * returns one list built from values() at class initialization.
 */
package com.ralvalor.ui.screens.wallet;

import kotlin.enums.EnumEntries;

enum WalletTab {
    ASSETS("Assets"),
    SWAP("Swap"),
    BRIDGE("Bridge");

    private static final EnumEntries entries = kotlin.enums.EnumEntriesKt.enumEntries(values());
    private final String label;

    WalletTab(String label) {
        this.label = label;
    }

    public static EnumEntries getEntries() {
        return entries;
    }

    public final String getLabel() {
        return label;
    }
}
