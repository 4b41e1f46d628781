package com.ralvalor.e2e;

public final class DoubleRatchetKt {
    // Upper bound on skipped message keys.
    private static final int MAX_SKIP = 1000;
}
