package com.ralvalor.data.remote

import com.ralvalor.BuildKonfig
import com.ralvalor.SecureStorage
import com.ralvalor.crypto.CryptoWallet
import com.ralvalor.data.remote.dto.NonceRequest
import com.ralvalor.data.remote.dto.PreKeyBundle
import com.ralvalor.data.remote.dto.RegisterRequest
import com.ralvalor.data.remote.dto.WalletAuthRequest
import com.ralvalor.e2e.E2EKeyStore

/**
 * Signs in to the backend with the stored wallet address, registering the user when login fails,
 * and stores the returned tokens.
 */
class BackendAuthenticator(
    private val api: HermesApiClient,
    private val wallet: CryptoWallet,
    private val storage: SecureStorage,
    private val keyStore: E2EKeyStore
) {
    /**
     * Authenticate with the backend using a signed wallet nonce.
     * @param secret The mnemonic, or the private key when [isPrivateKey], handed to the wallet signer
     * @param isPrivateKey If true, signs with [CryptoWallet.signMessageWithPrivateKey], otherwise with [CryptoWallet.signMessage]
     * @return true on success, false when no EVM address is stored
     */
    suspend fun authenticate(
        secret: String,
        isPrivateKey: Boolean
    ): Boolean {
        val evmAddress = storage.get("evm_address") ?: return false
        // A blank address is treated the same as a missing one.
        if (evmAddress.isBlank()) return false
        // A missing cosmos address is registered as an empty string.
        val cosmosAddress = storage.get("cosmos_address") ?: ""

        val nonceResponse = api.walletNonce(NonceRequest(evmAddress))
        val signature = signWith(secret, isPrivateKey, nonceResponse.message)

        // A null login result falls through to registration. A non-null result skips it.
        val authResponse = api.tryLoginWallet(WalletAuthRequest(
            address = evmAddress,
            signature = signature,
            message = nonceResponse.message,
            chainId = BuildKonfig.CRYPTOS_CHAIN_ID,
            walletType = "evm"
        ))?.also { loginResponse ->
            // Upload fresh pre-keys when the key store is not provisioned
            if (!keyStore.isProvisioned()) {
                // Provisioning or upload failures do not fail the login, and the tokens are still
                // stored.
                try {
                    val preKeyBundle = keyStore.provision()
                    api.uploadPreKeys(preKeyBundle.copy(userId = loginResponse.user.id))
                } catch (_: Throwable) { /* upload failures are ignored */ }
            }
        } ?: run {
            // Login failed — try register (new user)
            val preKeyBundle = keyStore.provision()
            // A register failure propagates out of authenticate before any token is stored.
            api.register(buildRegister(evmAddress, cosmosAddress, preKeyBundle))
        }

        // Reached only after login or registration returned a response.
        storage.put("access_token", authResponse.accessToken)
        storage.put("refresh_token", authResponse.refreshToken)
        storage.put("user_id", authResponse.user.id)
        storage.put("username", authResponse.user.username)
        return true
    }

    private fun signWith(secret: String, isPrivateKey: Boolean, message: String): String {
        return if (isPrivateKey) wallet.signMessageWithPrivateKey(secret, message)
        else wallet.signMessage(secret, message)
    }

    private fun buildRegister(evmAddress: String, cosmosAddress: String, preKeyBundle: PreKeyBundle): RegisterRequest {
        // Example: "0xAbCd1234Ef" gives username "user_abcd1234" and display name "Nakamoto 0xAb",
        // because take(4) keeps the prefix.
        val hexPart = evmAddress.removePrefix("0x").lowercase()
        val username = "user_" + hexPart.take(8)
        return RegisterRequest(
            username = username,
            evmAddress = evmAddress,
            cosmosAddress = cosmosAddress,
            publicKeyHex = preKeyBundle.identityKeyHex,
            displayName = "Nakamoto ${evmAddress.take(4)}",
            preKeyBundle = preKeyBundle
        )
    }
}
