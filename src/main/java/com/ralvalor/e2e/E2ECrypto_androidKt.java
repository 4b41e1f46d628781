package com.ralvalor.e2e;

public final class E2ECrypto_androidKt {
    /**
     * Every call returns a new AndroidE2ECrypto instance.
     */
    public static final E2ECrypto createE2ECrypto() {
        return new AndroidE2ECrypto();
    }
}
