/*
 * Names the two chain families, EVM_COSMOS and SOLANA, and serves them through one cached
 * EnumEntries list built from values().
 */
package com.ralvalor.data.chain;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/** Top-level chain family. */
public enum ChainKind {
    EVM_COSMOS, SOLANA;

    private static final EnumEntries<ChainKind> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<ChainKind> getEntries() {
        return $ENTRIES;
    }
}
