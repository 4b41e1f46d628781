/*
 * Four outcomes of a biometric attempt. getEntries returns an EnumEntries list built once from
 * values().
 */
package com.ralvalor;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum BiometricResult {
  SUCCESS, FAILED, CANCELLED, NOT_AVAILABLE;

  private static final EnumEntries<BiometricResult> $ENTRIES = EnumEntriesKt.enumEntries(values());

  public static EnumEntries<BiometricResult> getEntries() {
    return $ENTRIES;
  }
}
