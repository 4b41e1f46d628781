/*
 * Runs one unshield attempt from start to end and reports each stage through the shared
 * unshieldState: BuildingWitness, Proving, SubmittingTx, then Success with the transaction hash or
 * Error. It reads the keystore parts and Cosmos address from secure storage and decrypts the
 * wallet secret with the entered password. The repository then builds a witness, the prover turns
 * it into a proof, and the repository submits it. The work runs on Dispatchers.Default, and the
 * middle state changes switch back to Dispatchers.Main.
 */
package com.ralvalor.shielded.ui

import androidx.compose.runtime.MutableState
import com.ralvalor.SecureStorage
import com.ralvalor.crypto.CryptoWallet
import com.ralvalor.crypto.EncryptedKeystore
import com.ralvalor.shielded.data.ProverService
import com.ralvalor.shielded.data.ShieldedRepository
import com.ralvalor.shielded.model.ShieldedNote
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class UnshieldLaunchBody(
    private val unshieldState: MutableState<UnshieldState>,
    private val storage: SecureStorage,
    private val wallet: CryptoWallet,
    private val repo: ShieldedRepository,
    private val note: ShieldedNote,
    private val prover: ProverService,
    private val password: MutableState<String>,
    private val recipient: MutableState<String>
) {
    /**
     * Any Exception thrown inside is caught and becomes an Error state rather than escaping to the
     * caller.
     */
    suspend fun run() {
        unshieldState.value = UnshieldState.BuildingWitness
        try {
            val txHash = withContext(Dispatchers.Default) {
                // A missing entry throws IllegalStateException through error(), and the catch
                // below turns its message into the Error text.
                val ct = storage.get("keystore_ct") ?: error("No wallet keystore")
                val nonce = storage.get("keystore_nonce") ?: error("No keystore nonce")
                val salt = storage.get("keystore_salt") ?: error("No keystore salt")
                val ks = EncryptedKeystore(ct, nonce, salt)
                val walletSecret = wallet.decryptSecret(ks, password.value)
                val cosmosAddress = storage.get("cosmos_address") ?: error("No Cosmos address stored")
                // The recipient is read once, so the proof and the submit call name the same one
                // even if the field is edited mid-run.
                val recipientAddress = recipient.value
                val witness = repo.prepareUnshield(
                    walletSecret,
                    note,
                    recipientAddress
                ).getOrThrow()
                // This block runs on Default, so the state write switches to Main first.
                withContext(Dispatchers.Main) {
                    unshieldState.value = UnshieldState.Proving
                }
                val proof = prover.proveBurn(witness).getOrThrow()
                // A proof is accepted only when status is exactly "ok" and proofHex is not blank.
                // Otherwise the prover's own error text is used if there is one.
                if (proof.status != "ok" || proof.proofHex.isBlank()) {
                    error(proof.error ?: "Prover returned an error")
                } else {
                    withContext(Dispatchers.Main) {
                        unshieldState.value = UnshieldState.SubmittingTx
                    }
                    repo.submitUnshield(
                        walletSecret,
                        cosmosAddress,
                        proof,
                        note,
                        recipientAddress
                    ).getOrThrow()
                }
            }
            // txHash is whatever submitUnshield yields. The if branch throws, so the else branch
            // decides the block's value.
            unshieldState.value = UnshieldState.Success(txHash)
        } catch (e: Exception) {
            // The match is a case-insensitive substring check. For example, "Tag mismatch" becomes
            // "Wrong password", while "mac check failed" is shown as it is.
            val msg = e.message ?: "Unshield failed"
            // Decryption failures (bad padding / auth tag) are reported as a wrong password
            unshieldState.value = UnshieldState.Error(
                if (msg.contains("pad", ignoreCase = true) || msg.contains("tag", ignoreCase = true))
                    "Wrong password" else msg
            )
        }
    }
}
