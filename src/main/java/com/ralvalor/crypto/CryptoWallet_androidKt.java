package com.ralvalor.crypto;

/**
 * Android factory for the crypto wallet.
 */
public final class CryptoWallet_androidKt {
    /**
     * Every call returns a new AndroidCryptoWallet instance.
     */
    public static final CryptoWallet createCryptoWallet() {
        return new AndroidCryptoWallet();
    }
}
