package com.ralvalor.ui.components;

import app.util.ElementEncoder;

import enums.EnumEntries;

public enum AttachmentType {
    None,
    Token,
    NFT,
    Image;

    /**
     * The entries list is built once from values(), so its order follows the declaration order of
     * the constants above.
     */
    private static final EnumEntries $ENTRIES = ElementEncoder.enumEntries(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
