/*
 * Keeps a wallet's shielded notes in memory and turns them into chain transactions. scanNotes
 * fetches encrypted payloads from lastScannedBlock onward and trial-decrypts each with the
 * incoming viewing key. For each note it can read, it recomputes the commitment and lysis and
 * appends the note unless that commitment is already held. The resulting list is the shared state
 * that getCachedNotes, getCachedBalance and submitUnshield read. prepareShield and prepareUnshield
 * build mint and burn witnesses, and after a proof exists submitUnshield signs an amino document,
 * broadcasts it and marks the note spent, while the shielded address and last scanned block are
 * written to SecureStorage.
 */
package com.ralvalor.shielded.data

import com.ralvalor.SecureStorage
import com.ralvalor.shielded.model.BurnWitness
import com.ralvalor.shielded.model.MintWitness
import com.ralvalor.shielded.model.ProveResponse
import com.ralvalor.shielded.model.ShieldedAddress
import com.ralvalor.shielded.model.ShieldedBalance
import com.ralvalor.shielded.model.ShieldedNote
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@Suppress("TooManyFunctions", "DEPRECATION")
class ShieldedRepository(
    private val crypto: ShieldedCrypto,
    private val apiService: ShieldedApiService,
    private val storage: SecureStorage
) {
    /**
     * Storage keys plus the fixed chain parameters that both transaction builders read.
     */
    private companion object {
        const val KEY_SHIELDED_ADDRESS = "shielded_address"
        const val KEY_LAST_SCANNED_BLOCK = "shielded_last_block"

        /**
         * Fifty basis points is 0.5 percent, subtracted from the shield amount in prepareShield.
         */
        const val SHIELD_FEE_BPS = 50L

        const val CHAIN_ID = "cryptos-testnet-hermes"
        /**
         * Fee, gas and denom come from these constants in both buildUnshieldAminoMsg and
         * buildSignedTxJson, so the signed fee and the broadcast fee always carry the same values.
         */
        const val DEFAULT_FEE = "5000"
        const val DEFAULT_GAS = "200000"
        const val FEE_DENOM = "ucryptos"
        const val DEFAULT_MEMO = ""
        const val MSG_UNSHIELD_TYPE = "cryptos/MsgUnshield"
        /**
         * Substituted wherever a note's asset id is blank or made only of zeros.
         */
        const val UCRYPTOS_ASSET_ID = "00963a87207bf2a5cf0c18d9288146976455ab2a343b46add9c3578553fbf869"
    }

    /**
     * Exists only in memory and starts empty for each instance, and only scanNotes adds to it.
     * Spent notes stay in the list with isSpent set, so their commitments still block re-import
     * during later scans.
     */
    private val scannedNotes = mutableListOf<ShieldedNote>()
    /** The chain's latest block as of the last scan. */
    var lastScannedBlock: Long = 0L
        /**
         * Only scanNotes assigns it, and only to a larger value.
         */
        private set

    /**
     * Builds the sign document with fixed chain id, fee and gas and the account's number and sequence,
     * its keys in sorted order as the chain rebuilds it to verify the signature; values are inserted
     * unescaped, so inputs must not contain quotes or backslashes.
     */
    @Suppress("LongParameterList")
    private fun buildUnshieldAminoMsg(
        accountNumber: String,
        sequence: String,
        cosmosAddress: String,
        lysisHex: String,
        commitmentHex: String,
        proofSerializedHex: String,
        publicInputsHex: String,
        recipientEvmAddress: String,
        amountUcryptos: Long,
        assetIdHex: String
    ): String {
        val sb = StringBuilder()
        sb.append("{")
            .append("\"account_number\":\"$accountNumber\",")
            .append("\"chain_id\":\"$CHAIN_ID\",")
            .append("\"fee\":{\"amount\":[{\"amount\":\"$DEFAULT_FEE\",\"denom\":\"$FEE_DENOM\"}],\"gas\":\"$DEFAULT_GAS\"},")
            .append("\"memo\":\"$DEFAULT_MEMO\",")
            .append("\"msgs\":[{")
            .append("\"type\":\"$MSG_UNSHIELD_TYPE\",")
            .append("\"value\":{")
            .append("\"asset_id\":\"$assetIdHex\",")
            .append("\"commitment\":\"$commitmentHex\",")
            .append("\"lysis\":\"$lysisHex\",")
            .append("\"proof\":\"$proofSerializedHex\",")
            .append("\"public_inputs\":\"$publicInputsHex\",")
            .append("\"recipient_evm_address\":\"$recipientEvmAddress\",")
            .append("\"sender\":\"$cosmosAddress\",")
            .append("\"value\":\"$amountUcryptos\"")
            .append("}")
            .append("}],")
            .append("\"sequence\":\"$sequence\"")
            .append("}")
        return sb.toString()
    }

    // Returns the bracket-balanced "msgs" array from the amino JSON, or "[]" if absent.
    private fun extractMsgsArray(aminoJson: String): String {
        // Searches for the first "msgs" key, then for the first opening bracket after it.
        val msgsIdx = aminoJson.indexOf("\"msgs\":")
        if (msgsIdx == -1) return "[]"
        val start = aminoJson.indexOf('[', msgsIdx)
        if (start == -1) return "[]"
        // Only square brackets change depth. For "[{"type":...,"value":{...}}]" depth becomes 1 at
        // the start and returns to 0 at the final bracket, and that closing index ends the
        // substring.
        var depth = 0
        for (j in start until aminoJson.length) {
            when (aminoJson[j]) {
                '[' -> depth++
                ']' -> { depth--; if (depth == 0) return aminoJson.substring(start, j + 1) }
                else -> { /* ignore other chars */ }
            }
        }
        // If the brackets never balance, the result is an empty array, as when the key is missing.
        return "[]"
    }

    /**
     * Builds the broadcast body: the msgs array copied verbatim from the signed document under
     * "tx.msg", the same fee and memo, and one secp256k1 signature entry carrying the base64
     * public key, sent in sync mode.
     */
    private fun buildSignedTxJson(
        aminoJson: String,
        signatureB64: String,
        pubKeyB64: String
    ): String {
        val msgsArray = extractMsgsArray(aminoJson)
        // Key order here differs from the sign document, but only aminoJson was signed, so this
        // object's layout is not covered by the signature.
        val feeObj = "{\"amount\":[{\"denom\":\"$FEE_DENOM\",\"amount\":\"$DEFAULT_FEE\"}],\"gas\":\"$DEFAULT_GAS\"}"
        val memo = DEFAULT_MEMO
        val pubKeyObj = "{\"type\":\"tendermint/PubKeySecp256k1\",\"value\":\"$pubKeyB64\"}"
        val sigObj = "[{\"pub_key\":$pubKeyObj,\"signature\":\"$signatureB64\"}]"

        val sb = StringBuilder()
        sb.append("{")
            .append("\"tx\":{")
            .append("\"msg\":$msgsArray,")
            .append("\"fee\":$feeObj,")
            .append("\"memo\":\"$memo\",")
            .append("\"signatures\":$sigObj")
            .append("},")
            .append("\"mode\":\"BROADCAST_MODE_SYNC\"")
            .append("}")
        return sb.toString()
    }

    /**
     * The address is derived once at index 0 and stored. Every later call returns the stored value
     * and ignores the mnemonic it is given.
     */
    suspend fun getShieldedAddress(mnemonic: String): ShieldedAddress = withContext(Dispatchers.Default) {
        val existing = storage.get(KEY_SHIELDED_ADDRESS)
        val address = if (existing != null) {
            existing
        } else {
            val addr = crypto.deriveAddress(mnemonic, 0)
            storage.put(KEY_SHIELDED_ADDRESS, addr)
            addr
        }
        ShieldedAddress(address)
    }

    suspend fun getViewingKey(mnemonic: String): String = withContext(Dispatchers.Default) {
        val km = crypto.deriveKeyMaterial(mnemonic)
        // Prefers ivk_grumpkin and falls back to ivk, returning an empty string when neither key
        // is present.
        km["ivk_grumpkin"] ?: km["ivk"] ?: ""
    }

    /**
     * Spent notes stay in the cache but are filtered out here.
     */
    fun getCachedNotes(): List<ShieldedNote> =
        scannedNotes.filter { !it.isSpent }

    /**
     * Unspent notes worth 300 and 700 give a balance of 1000 over 2 notes.
     */
    fun getCachedBalance(): ShieldedBalance =
        getCachedNotes().let { ShieldedBalance(it.sumOf { n -> n.value }, it.size) }

    suspend fun prepareShield(
        mnemonic: String,
        amountUcryptos: Long,
        toAddressBech32m: String
    ): Result<Triple<MintWitness, String, String>> = withContext(Dispatchers.Default) {
        // Failures in address lookup or witness building, and a missing commitment, all come back
        // as a failed Result rather than a thrown exception.
        runCatching {
            // A blank recipient means shielding to the wallet's own address.
            val recipient = if (toAddressBech32m.isBlank()) {
                getShieldedAddress(mnemonic).bech32m
            } else {
                toAddressBech32m
            }
            // Deduct the shielding fee, expressed in basis points.
            val netAmount = amountUcryptos - (amountUcryptos * SHIELD_FEE_BPS / 10_000L)
            val witnessJson = crypto.buildMintWitness(
                recipientBech32m = recipient,
                assetIdHex = UCRYPTOS_ASSET_ID,
                amountUcryptos = netAmount
            )
            val commitmentHex = witnessJson["commitment"]
                ?: throw IllegalStateException("buildMintWitness did not return commitment")
            // A missing encrypted note becomes an empty string instead of a failure.
            val encryptedNoteHex = witnessJson["encrypted_note"] ?: ""
            // Returns the witness plus its commitment and encrypted note as separate values.
            MintWitness(
                toAddressBech32m = recipient,
                assetIdHex = UCRYPTOS_ASSET_ID,
                value = netAmount,
                commitmentHex = commitmentHex,
                encryptedNoteHex = encryptedNoteHex,
                rawFields = witnessJson
            ).let { Triple(it, commitmentHex, encryptedNoteHex) }
        }
    }

    suspend fun prepareUnshield(
        mnemonic: String,
        note: ShieldedNote,
        recipientEvmAddress: String
    ): Result<BurnWitness> = withContext(Dispatchers.Default) {
        runCatching {
            val km = crypto.deriveKeyMaterial(mnemonic)
            val skHex = crypto.spendSkHex(mnemonic)
            // Without nk the preparation fails, while a failure in deriving the spend key
            // propagates through runCatching.
            val nkHex = km["nk"] ?: throw IllegalStateException("deriveKeyMaterial did not return nk")

            // Combines the note's own fields with the spend secrets. A blank or all-zero asset id
            // is replaced the same way scanNotes and submitUnshield replace it.
            BurnWitness(
                commitmentHex = note.commitmentHex,
                lysisHex = note.lysisHex,
                diversifierHex = note.diversifierHex,
                pkdHex = note.pkdHex,
                assetIdHex = note.assetIdHex.takeUnless { it.isBlank() || it.all { c -> c == '0' } }
                    ?: UCRYPTOS_ASSET_ID,
                value = note.value,
                nonceHex = note.nonceHex,
                spendSkHex = skHex,
                nkHex = nkHex,
                treePosition = note.treePosition,
                recipientEvmAddress = recipientEvmAddress
            )
        }
    }

    suspend fun scanNotes(mnemonic: String): Result<List<ShieldedNote>> = withContext(Dispatchers.Default) {
        runCatching {
            val km = crypto.deriveKeyMaterial(mnemonic)
            // Unlike getViewingKey, scanning requires ivk_grumpkin and has no fallback to ivk.
            val ivkHex = km["ivk_grumpkin"] ?: throw IllegalStateException("deriveKeyMaterial did not return ivk_grumpkin")
            val nkHex = km["nk"] ?: throw IllegalStateException("deriveKeyMaterial did not return nk")

            // lastScannedBlock is the lower bound and the large upper value leaves the range open.
            // Any overlap with earlier scans is handled by the commitment check below.
            val response = apiService.getShieldedPayloads(lastScannedBlock, Long.MAX_VALUE / 2).getOrThrow()
            val newNotes = mutableListOf<ShieldedNote>()
            val newLastBlock = response.latest_block
            // Built once before the loop from notes already cached, including spent ones.
            val existingCommitments = scannedNotes.map { it.commitmentHex }.toSet()

            // A payload is skipped without error if decryption returns null, any required field is
            // missing, or value is not a number.
            response.payloads.forEach { payload ->
                val decrypted = crypto.tryDecryptNote(payload.ciphertext_hex, ivkHex) ?: return@forEach

                val diversifier = decrypted["diversifier"] ?: return@forEach
                val pkd = decrypted["pkd"] ?: return@forEach
                val assetId = decrypted["assetId"] ?: return@forEach
                // Normalized before the commitment is computed, so the commitment and stored note
                // both use the substituted id.
                val effectiveAssetId = if (assetId.all { it == '0' }) UCRYPTOS_ASSET_ID else assetId
                val value = decrypted["value"] ?: return@forEach
                val nonce = decrypted["nonce"] ?: return@forEach
                val contractId = decrypted["contractId"] ?: ""

                val computedCommitment = crypto.computeCommitment(
                    diversifier, pkd, effectiveAssetId, value.toLongOrNull() ?: return@forEach, nonce
                )

                // A note already held is skipped, which keeps rescans from duplicating notes or
                // inflating the balance.
                if (computedCommitment in existingCommitments) return@forEach

                // The lysis is derived from the commitment and nk and is later sent with the
                // unshield message.
                val computedLysis = crypto.computeLysis(computedCommitment, nkHex)

                val note = ShieldedNote(
                    commitmentHex = computedCommitment,
                    lysisHex = computedLysis,
                    encryptedNoteHex = payload.ciphertext_hex,
                    diversifierHex = diversifier,
                    pkdHex = pkd,
                    assetIdHex = effectiveAssetId,
                    value = value.toLongOrNull() ?: return@forEach,
                    nonceHex = nonce,
                    contractIdHex = contractId,
                    blockHeight = payload.block_height,
                    treePosition = payload.leaf_index,
                    isSpent = false
                )
                scannedNotes.add(note)
                newNotes.add(note)
            }

            // The block marker only moves forward and is persisted as a decimal string.
            if (newLastBlock > lastScannedBlock) {
                lastScannedBlock = newLastBlock
                storage.put(KEY_LAST_SCANNED_BLOCK, newLastBlock.toString())
            }
            newNotes
        }
    }

    @Suppress("LongParameterList")
    suspend fun submitUnshield(
        mnemonic: String,
        cosmosAddress: String,
        proof: ProveResponse,
        note: ShieldedNote,
        recipientEvmAddress: String
    ): Result<String> = withContext(Dispatchers.Default) {
        runCatching {
            // Same asset id normalization as prepareUnshield, so the message names the asset the
            // witness used.
            val effectiveAssetId = note.assetIdHex.takeUnless { it.isBlank() || it.all { c -> c == '0' } }
                ?: UCRYPTOS_ASSET_ID
            // Account number and sequence are fetched fresh for each submission, and both go into
            // the signed document.
            val account = apiService.getAccountInfo(cosmosAddress).getOrThrow().account
            val aminoMsgJson = buildUnshieldAminoMsg(
                accountNumber = account.account_number,
                sequence = account.sequence,
                cosmosAddress = cosmosAddress,
                lysisHex = note.lysisHex,
                commitmentHex = note.commitmentHex,
                proofSerializedHex = proof.proofHex,
                publicInputsHex = proof.publicInputsHex,
                recipientEvmAddress = recipientEvmAddress,
                amountUcryptos = note.value,
                assetIdHex = effectiveAssetId
            )

            // The signature covers aminoMsgJson exactly as built. The broadcast body then reuses
            // its msgs array unchanged.
            val (signatureB64, pubKeyB64) = signAminoTx(mnemonic, aminoMsgJson)
            val signedTxJson = buildSignedTxJson(aminoMsgJson, signatureB64, pubKeyB64)
            val txHash = apiService.broadcastRawTx(signedTxJson).getOrThrow()

            // This runs only when broadcastRawTx succeeded, since getOrThrow aborts earlier on
            // failure. A note not found in the cache leaves the list unchanged.
            val idx = scannedNotes.indexOfFirst { it.commitmentHex == note.commitmentHex }
            if (idx >= 0) scannedNotes[idx] = scannedNotes[idx].copy(isSpent = true)

            txHash
        }
    }
}
