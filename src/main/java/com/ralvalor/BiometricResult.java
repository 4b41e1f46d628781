package com.ralvalor;

public enum BiometricResult {
  /**
   * NOT_AVAILABLE is distinct from FAILED so callers can tell an absent sensor from a rejected
   * attempt.
   */
  SUCCESS, FAILED, CANCELLED, NOT_AVAILABLE;

  private static final H2.a_2 $ENTRIES = a.a_2.N(values());

  public static H2.a_2 getEntries() {
    return $ENTRIES;
  }
}
