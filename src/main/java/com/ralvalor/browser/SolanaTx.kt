package com.ralvalor.browser

/**
 * Minimal Solana serialized-transaction handling. A transaction is
 * `shortvec(numSignatures) ++ [signature(64)] ++ message`, where each 64-byte
 * signature slot is keyed positionally to the signer pubkeys in the message's
 * account-key list. This lets us parse the tx, locate our wallet's slot, and
 * splice in an ed25519 signature. Only the tiny "shortvec" length encoding is
 * used — no other serialization machinery is needed.
 */
object SolanaTx {

    class Parsed(
        /** Existing signature slots. May hold fewer entries than
         *  [numRequiredSignatures]. */
        val signatures: List<ByteArray>,
        val message: ByteArray,
        val numRequiredSignatures: Int,
        /** The static account-key pubkeys (32 bytes each) of the message. */
        val staticAccountKeys: List<ByteArray>,
    )

    /**
     * Shortvec: 7 bits per byte, low bits first, with the high bit set on every byte except the
     * last; e.g. 300 encodes as 0xAC 0x02.
     */
    private fun encodeShortVecLen(value: Int): ByteArray {
        val out = mutableListOf<Byte>()
        var v = value
        while (true) {
            val b = v and 0x7F
            v = v ushr 7
            if (v == 0) {
                out.add(b.toByte())
                break
            }
            out.add((b or 0x80).toByte())
        }
        return out.toByteArray()
    }

    /** Decodes a shortvec length starting at [start]; returns (value, index after it). */
    private fun readShortVecLen(bytes: ByteArray, start: Int): Pair<Int, Int> {
        var value = 0
        var shift = 0
        var i = start
        while (true) {
            require(i < bytes.size) { "Truncated shortvec length" }
            val b = bytes[i].toInt() and 0xFF
            i++
            value = value or ((b and 0x7F) shl (7 * shift))
            shift++
            if ((b and 0x80) == 0) break
            require(shift < 4) { "shortvec length too long" }
        }
        return Pair(value, i)
    }

    fun parse(tx: ByteArray): Parsed {
        val (numSignatures, sigStart) = readShortVecLen(tx, 0)
        // Each signature slot is 64 bytes, so the message starts right after numSignatures*64
        // bytes.
        val sigEnd = sigStart + numSignatures * 64
        require(sigEnd <= tx.size) { "Truncated signature section" }
        val signatures = ArrayList<ByteArray>(numSignatures)
        for (i in 0 until numSignatures) {
            signatures.add(tx.copyOfRange(sigStart + i * 64, sigStart + (i + 1) * 64))
        }
        val message = tx.copyOfRange(sigEnd, tx.size)

        require(message.isNotEmpty()) { "Empty message" }
        // A set high bit on the first message byte marks a versioned message, which has a version
        // byte before the header.
        val msgVersioned = (message[0].toInt() and 0x80) != 0
        val afterHeader = if (msgVersioned) {
            // version byte, then the 3-byte header
            // header begins at index 1; numRequiredSignatures at 1, counts at 2-3
            val numRequiredSignatures = message[1].toInt() and 0xFF
            // Account keys follow the version byte and the 3-byte header, so their shortvec length
            // starts at index 4.
            val (accountCount, keysStart) = readShortVecLen(message, 4)
            val keysEnd = keysStart + accountCount * 32
            require(keysEnd <= message.size) { "Truncated account keys" }
            val keys = ArrayList<ByteArray>(accountCount)
            for (i in 0 until accountCount) {
                keys.add(message.copyOfRange(keysStart + i * 32, keysStart + (i + 1) * 32))
            }
            // The returned message still holds the version byte, so re-serialising keeps it
            // byte-for-byte.
            return Parsed(signatures, message, numRequiredSignatures, keys)
        } else {
            message
        }

        // Legacy message layout: 3-byte header (numReqSigs, roSignedCount, roUnsignedCount),
        // then shortvec(accountCount), then the account keys.
        val numRequiredSignatures = afterHeader[0].toInt() and 0xFF
        val (accountCount, keysStart) = readShortVecLen(afterHeader, 3)
        val keysEnd = keysStart + accountCount * 32
        require(keysEnd <= afterHeader.size) { "Truncated account keys" }
        val keys = ArrayList<ByteArray>(accountCount)
        for (i in 0 until accountCount) {
            keys.add(afterHeader.copyOfRange(keysStart + i * 32, keysStart + (i + 1) * 32))
        }
        return Parsed(signatures, afterHeader, numRequiredSignatures, keys)
    }

    /**
     * Returns a fully serialized transaction with [signature] (64 bytes)
     * spliced into the signer slot for [signerPubkey]. Throws if
     * [signerPubkey] isn't one of the required signers in the message.
     */
    fun withSignature(tx: ByteArray, signerPubkey: ByteArray, signature: ByteArray): ByteArray {
        require(signature.size == 64) { "ed25519 signature must be 64 bytes" }
        val parsed = parse(tx)
        val signerIndex = parsed.staticAccountKeys.take(parsed.numRequiredSignatures)
            .indexOfFirst { it.contentEquals(signerPubkey) }
        require(signerIndex >= 0) { "Wallet is not a required signer of this transaction" }

        // Rebuilds exactly numRequiredSignatures slots; missing slots are zero-filled and extra
        // existing slots are dropped.
        val newSignatures = (0 until parsed.numRequiredSignatures).map { i ->
            parsed.signatures.getOrNull(i) ?: ByteArray(64)
        }.toMutableList()
        newSignatures[signerIndex] = signature

        // The count prefix must match the rebuilt slot list, not the original numSignatures.
        var out = encodeShortVecLen(parsed.numRequiredSignatures)
        for (sig in newSignatures) out += sig
        out += parsed.message
        return out
    }
}
