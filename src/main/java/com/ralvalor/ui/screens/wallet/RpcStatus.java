/*
 * Three states of an RPC endpoint check. getEntries returns one list built from values() at class
 * initialization.
 */
package com.ralvalor.ui.screens.wallet;

import kotlin.enums.EnumEntries;

public enum RpcStatus {
    CHECKING,
    ONLINE,
    OFFLINE;

    private static final EnumEntries entries = kotlin.enums.EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return entries;
    }
}
