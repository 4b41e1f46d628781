package com.ralvalor.ui.screens.community;

import enums.EnumEntries;

import app.util.ElementEncoder;

/**
 * Status values of a proposal; declaration order fixes each ordinal.
 */
enum ProposalStatus {
    ACTIVE,
    PASSED,
    FAILED,
    PENDING;

    /**
     * Built once from values(), so getEntries() keeps declaration order.
     */
    private static final EnumEntries $ENTRIES = ElementEncoder.entriesOf(values());

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }
}
