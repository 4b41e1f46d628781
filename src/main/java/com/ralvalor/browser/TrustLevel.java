/*
 * Lists four page trust levels, from VERIFIED to DANGER, and serves them as one cached EnumEntries
 * list.
 */
package com.ralvalor.browser;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

/** Overall page trust. */
public enum TrustLevel {
    VERIFIED, NEUTRAL, CAUTION, DANGER;

    private static final EnumEntries<TrustLevel> $ENTRIES = EnumEntriesKt.enumEntries(values());

    public static EnumEntries<TrustLevel> getEntries() {
        return $ENTRIES;
    }
}
