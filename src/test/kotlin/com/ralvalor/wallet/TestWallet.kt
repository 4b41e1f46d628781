package com.ralvalor.wallet

import com.ralvalor.SecureStorage
import com.ralvalor.crypto.CryptoWallet
import com.ralvalor.crypto.WalletAccounts
import org.koin.core.context.GlobalContext
import java.net.HttpURLConnection
import java.net.URL

/**
 * A new wallet stored the way WalletAuthViewModel.persist stores one (until the create screen is
 * in the build).
 */
fun createWallet(password: String): WalletAccounts {
    val koin = GlobalContext.get()
    val wallet = koin.get<CryptoWallet>()
    val storage = koin.get<SecureStorage>()
    val mnemonic = wallet.generateMnemonic()
    val accounts = wallet.deriveAccounts(mnemonic)
    val blob = wallet.encryptSecret(mnemonic, password)
    mapOf(
        "keystore_ct" to blob.ciphertext, "keystore_nonce" to blob.nonce, "keystore_salt" to blob.salt,
        "keystore_type" to "MNEMONIC", "cosmos_address" to accounts.cosmos, "evm_address" to accounts.evmNative,
        "evm_limited_address" to accounts.evmLimited, "solana_address" to accounts.solana,
    ).forEach { (k, v) -> storage.put(k, v) }
    return accounts
}

/** Credits [address] with [amount] whole units on the stand-in chain behind [url]. */
fun fund(url: String, address: String, amount: String) {
    val c = URL("$url/fund").openConnection() as HttpURLConnection
    c.requestMethod = "POST"
    c.doOutput = true
    c.outputStream.use { it.write("""{"address":"$address","amount":"$amount"}""".toByteArray()) }
    check(c.responseCode == 200) { "fund: HTTP ${c.responseCode}" }
}
