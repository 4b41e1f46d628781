package com.ralvalor.crypto

/**
 * Android factory for the crypto wallet. Every call returns a new AndroidCryptoWallet instance.
 */
fun createCryptoWallet(): CryptoWallet = AndroidCryptoWallet()
