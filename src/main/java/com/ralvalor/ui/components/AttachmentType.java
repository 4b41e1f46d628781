/*
 * Enumerates the attachment kinds None, Token, NFT and Image, and exposes them as a Kotlin entries
 * list.
 */
package com.ralvalor.ui.components;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum AttachmentType {
    None,
    Token,
    NFT,
    Image;

    /**
     * Built once from values(), so getEntries returns the same list, in declaration order, on
     * every call.
     */
    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
