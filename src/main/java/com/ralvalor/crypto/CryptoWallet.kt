package com.ralvalor.crypto

interface CryptoWallet {
    // --- Mnemonic ---
    fun generateMnemonic(): String
    /**
     * Expected to check wordlist and checksum, not just word count.
     */
    fun isValidMnemonic(mnemonic: String): Boolean

    // --- Encryption (password-based) ---
    fun encryptMnemonic(mnemonic: String, password: String): EncryptedKeystore
    /**
     * Must throw or fail on a wrong password rather than return garbage, as callers treat the
     * result as the mnemonic.
     */
    fun decryptMnemonic(keystore: EncryptedKeystore, password: String): String
    // Generic secret; delegates to the mnemonic variants by default.
    fun encryptSecret(secret: String, password: String): EncryptedKeystore = encryptMnemonic(secret, password)
    /**
     * Overriding only the mnemonic pair also changes these two, since they delegate unless
     * overridden.
     */
    fun decryptSecret(keystore: EncryptedKeystore, password: String): String = decryptMnemonic(keystore, password)

    // --- Key Derivation ---
    fun deriveAccounts(mnemonic: String, account: Int = 0, index: Int = 0): WalletAccounts
    /**
     * The public key of the mnemonic's EVM account, as hex.
     */
    fun publicKeyHex(mnemonic: String): String

    // --- EVM ---
    fun evmAddress(mnemonic: String): String
    fun evmAddressFromPrivateKey(privateKey: String): String
    /**
     * Implementations decide whether mixed-case checksum is enforced.
     */
    fun isValidEvmAddress(address: String): Boolean

    // --- Cosmos ---
    fun cosmosAddress(mnemonic: String, prefix: String = "cryptos"): String
    /**
     * Prefix defaults to "cryptos" and goes straight into the bech32 human-readable part.
     */
    fun cosmosAddressFromPrivateKey(privateKey: String, prefix: String = "cryptos"): String

    // --- Signing ---
    fun signMessage(mnemonic: String, message: String): String
    /** EIP-191 signing of raw bytes, such as a dApp's hex message; the String forms sign UTF-8. */
    fun signMessage(mnemonic: String, message: ByteArray): String
    /**
     * typedDataJson is passed whole to the implementation for parsing.
     */
    fun signTypedData(mnemonic: String, typedDataJson: String): String
    // Sign a raw message with the Solana ed25519 key.
    fun signSolanaMessage(mnemonic: String, message: ByteArray): ByteArray

    // --- EVM key-based ---
    fun isValidPrivateKey(privateKey: String): Boolean
    /**
     * Same message signing as signMessage but from a raw key instead of the mnemonic.
     */
    fun signMessageWithPrivateKey(privateKey: String, message: String): String
    fun signMessageWithPrivateKey(privateKey: String, message: ByteArray): String
    // Build+sign an EVM native-value transfer.
    fun signEvmTransfer(secret: String, isPrivateKey: Boolean, chainId: Long, nonce: Long,
                        gasPrice: Long, gasLimit: Long, toAddress: String, amountDecimal: String, decimals: Int): String
    // Build+sign a contract call with pre-encoded data.
    fun signEvmContractCall(secret: String, isPrivateKey: Boolean, chainId: Long, nonce: Long,
                            gasPrice: Long, gasLimit: Long, toAddress: String, valueWei: String, dataHex: String): String
    // Encode the bridge lock calldata.
    fun bridgeLockCalldata(amountWei: String, destChainId: Long, destAddress20Hex: String): String
}
