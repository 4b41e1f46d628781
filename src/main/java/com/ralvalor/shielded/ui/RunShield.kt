/*
 * Runs the shield flow end to end: it decrypts the wallet secret from stored keystore parts,
 * builds a witness and note through the repository, gets a mint proof, then signs and sends a
 * contract call to the shield precompile. The work runs on the Default dispatcher while
 * shieldState moves from Proving to SubmittingTx, ending in Success with the transaction hash or
 * Error with a message. Any exception along the way stops the flow and becomes the Error state.
 */
package com.ralvalor.shielded.ui

import androidx.compose.runtime.MutableState
import com.ralvalor.SecureStorage
import com.ralvalor.crypto.CryptoWallet
import com.ralvalor.crypto.EncryptedKeystore
import com.ralvalor.data.chain.CryptosChainService
import com.ralvalor.data.chain.KnownChains
import com.ralvalor.shielded.data.ProverService
import com.ralvalor.shielded.data.ShieldedRepository
import java.math.BigDecimal
import java.math.BigInteger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@Suppress("TooGenericExceptionCaught")
internal suspend fun runShield(
    shieldState: MutableState<ShieldState>,
    storage: SecureStorage,
    wallet: CryptoWallet,
    amount: Double,
    repo: ShieldedRepository,
    prover: ProverService,
    chain: CryptosChainService,
    password: MutableState<String>,
    destination: MutableState<String>,
) {
    // Set on the caller's context before switching dispatchers, so the UI shows progress at once.
    shieldState.value = ShieldState.Proving
    try {
        // The block's value is the result of sendRawEvm, which becomes the hash reported in
        // Success.
        val txHash = withContext(Dispatchers.Default) {
            // Each keystore part is required; a missing one throws through error() and ends as an
            // Error state.
            val ct    = storage.get("keystore_ct")    ?: error("No wallet keystore")
            val nonce = storage.get("keystore_nonce") ?: error("No keystore nonce")
            val salt  = storage.get("keystore_salt")  ?: error("No keystore salt")
            val ks    = EncryptedKeystore(ct, nonce, salt)

            // Decrypt wallet secret
            val secretKey    = wallet.decryptSecret(ks, password.value)
            // Only the exact value "PRIVATE_KEY" sets the flag; a null or any other type gives
            // false, which changes how signing treats the secret.
            val ksType       = storage.get("keystore_type")
            val isPrivateKey = ksType == "PRIVATE_KEY"

            val evmAddr    = storage.get("evm_address") ?: error("No EVM address")
            // Note units are six decimals and truncated toward zero, e.g. 1.2345678 becomes
            // 1234567; this value drives the witness and the amount the transaction locks.
            val amountUnits = amount.toBigDecimal().movePointRight(6).toLong()

            // Witness generation
            val dest = destination.value
            val (witness, noteCommitment, encryptedChunks) =
                repo.prepareShield(secretKey, amountUnits, dest).getOrThrow()

            // ZK proof
            val proveResp = prover.proveMint(witness).getOrThrow()
            // A non-ok status throws with the prover's own message when one is present.
            check(proveResp.status == "ok") { proveResp.error ?: "Prover returned an error" }

            // Build Shield calldata
            val shieldAmountWei = amountUnits.toBigInteger().multiply(BigInteger.TEN.pow(12)).toString()
            // The amount goes in as an 18-decimal string, the 6-decimal units times 10^12, so
            // 1234567 becomes 1234567000000000000.
            val calldata = buildShieldCalldata(
                shieldAmountWei,
                noteCommitment,
                encryptedChunks,
                proveResp.vkHash,
                proveResp.proofHex,
                proveResp.publicInputsHex,
            )

            // This block runs on Default, so the state change hops to Main.
            withContext(Dispatchers.Main) { shieldState.value = ShieldState.SubmittingTx }

            val network = KnownChains.byId(storage.get("selected_network"))
            val rpcUrl  = network.evmRpc
                ?: error("No EVM RPC for network ${network.name}")
            val evmNonce = chain.evmNonce(rpcUrl, evmAddr)

            // Use the live network gas price, but never less than 1 gwei
            val netBaseFee  = chain.evmGasPriceWei(rpcUrl)
            // For example, a network price of 500000000 wei is raised to 1000000000.
            val maxFeeWei   = netBaseFee.coerceAtLeast(1_000_000_000L)

            val chainId = network.evmChainId ?: error("No EVM chain ID")
            // Gas limit is fixed at 350000 and the value sent is "0".
            val signedTx = wallet.signEvmContractCall(
                secretKey,
                isPrivateKey,
                chainId,
                evmNonce,
                maxFeeWei,
                350_000L,
                SHIELD_PRECOMPILE,
                "0",
                calldata,
            )
            chain.sendRawEvm(rpcUrl, signedTx)
        }
        shieldState.value = ShieldState.Success(txHash)
    } catch (e: Exception) {
        // Messages containing "pad" or "tag" in any case are shown as "Wrong password"; all others
        // pass through unchanged.
        val raw = e.message ?: "Shield failed"
        val msg = when {
            raw.contains("pad", ignoreCase = true) ||
            raw.contains("tag", ignoreCase = true) -> "Wrong password"
            else -> raw
        }
        shieldState.value = ShieldState.Error(msg)
    }
}
