/*
 * Turns a mnemonic into shielded key material and zcryptos Bech32m addresses, and builds and opens
 * notes on the Grumpkin curve. Each public method derives its keys again from the mnemonic through
 * deriveShieldedKeys, and no state is kept between calls. An address is an 11-byte diversifier
 * followed by the 32-byte pkd, which is ivkGrumpkin times the point the diversifier hashes to.
 * buildMintWitness splits that payload back apart and hashes it with Poseidon2 into a commitment.
 * It then seals the note with encryptNote so that tryDecryptNote can open it with the recipient's
 * ivk, while computeCommitment and computeLysis rebuild the same hashes from hex fields.
 */
package com.ralvalor.shielded.data

import com.ralvalor.shielded.crypto.Bech32m
import com.ralvalor.shielded.crypto.GrumpkinPoint
import com.ralvalor.shielded.crypto.Poseidon2
import com.ralvalor.shielded.crypto.deriveShieldedDiversifier
import com.ralvalor.shielded.crypto.deriveShieldedKeys
import com.ralvalor.shielded.crypto.xchacha20Poly1305Decrypt
import com.ralvalor.shielded.crypto.xchacha20Poly1305Encrypt
import java.math.BigInteger

/**
 * Android implementation of [ShieldedCrypto].
 * Delegates BN254 / Grumpkin / Poseidon work to the Kotlin implementations in the crypto package.
 */
class ShieldedCryptoAndroid : ShieldedCrypto {

    /**
     * Returns hex fields keyed by name. Field elements go through toHexBytes32, so ivk_grumpkin
     * and nk come out as 32 little-endian bytes, while diversifier, pkd and spend_sk are raw bytes
     * as hex.
     */
    override fun deriveKeyMaterial(mnemonic: String): Map<String, String> {
        val keys = deriveShieldedKeys(mnemonic)
        
        var diversifier = deriveShieldedDiversifier(keys.dSeed, 0)
        
        // Not every diversifier hashes to a curve point; index 1 is the only fallback, whereas
        // deriveAddressFromKeys tries up to 10 indices. The diversifier returned is the one used.
        var g_d = GrumpkinPoint.hashToGrumpkin(diversifier)
        if (g_d == null) {
            diversifier = deriveShieldedDiversifier(keys.dSeed, 1)
            g_d = GrumpkinPoint.hashToGrumpkin(diversifier)
                ?: throw IllegalStateException("hashToGrumpkin returned null for diversifier index 0 and 1")
        }
        // pkd is the diversifier's point scaled by ivkGrumpkin. tryDecryptNote depends on this,
        // because ivk times an ephemeral key built on the same point gives the same shared point
        // the sender gets from pkd.
        val pkd = GrumpkinPoint.scalarMul(g_d, keys.ivkGrumpkin)
        val pkdBytes = GrumpkinPoint.pointToBytes(pkd.x, pkd.y)
        
        return mapOf(
            "diversifier" to toHex(diversifier),
            "pkd" to toHex(pkdBytes),
            "ivk_grumpkin" to toHexBytes32(keys.ivkGrumpkin),
            "spend_sk" to toHex(keys.spendSk),
            "nk" to toHexBytes32(keys.nk),
        )
    }

    override fun spendSkHex(mnemonic: String): String {
        val keys = deriveShieldedKeys(mnemonic)
        return toHex(keys.spendSk)
    }

    /**
     * The address may come from a later index than diversifierIndex if earlier ones do not hash to
     * a point. The index actually used is not returned, though its diversifier is inside the
     * encoded payload.
     */
    override fun deriveAddress(mnemonic: String, diversifierIndex: Int): String {
        val keys = deriveShieldedKeys(mnemonic)
        return deriveAddressFromKeys(keys.dSeed, keys.ivkGrumpkin, diversifierIndex)
    }

    private fun deriveAddressFromKeys(dSeed: ByteArray, ivkGrumpkin: BigInteger, startIndex: Int): String {
        var attempt = 0
        var validGd: GrumpkinPoint? = null
        var finalDiversifier: ByteArray? = null

        // Try up to 10 indices to find a valid Grumpkin point
        var currentIndex = startIndex
        // Stops at the first index whose diversifier maps to a point, trying at most startIndex
        // through startIndex+9. For example, with startIndex 3, if index 3 fails and 4 succeeds,
        // index 4 is used after two attempts.
        while (attempt < 10 && validGd == null) {
            val diversifier = deriveShieldedDiversifier(dSeed, currentIndex)
            val pt = GrumpkinPoint.hashToGrumpkin(diversifier)
            if (pt != null) {
                validGd = pt
                finalDiversifier = diversifier
            }
            attempt++
            currentIndex++
        }
        
        if (validGd == null) throw IllegalStateException("Could not derive a valid diversifier after 10 attempts")
        
        val pkd = GrumpkinPoint.scalarMul(validGd, ivkGrumpkin)
        val pkdBytes = GrumpkinPoint.pointToBytes(pkd.x, pkd.y)
        
        // buildMintWitness accepts only a 43-byte payload split as 11 diversifier bytes and 32 pkd
        // bytes, so the two pieces must keep those lengths.
        val payload = finalDiversifier!! + pkdBytes
        return Bech32m.encode("zcryptos", payload)
    }

    override fun buildMintWitness(
        recipientBech32m: String,
        assetIdHex: String,
        amountUcryptos: Long,
    ): Map<String, String> {
        // A null result means the string is not valid Bech32m. A valid string with another hrp or
        // length is rejected by the checks below.
        val decoded = Bech32m.decode(recipientBech32m)
            ?: throw IllegalStateException("Invalid zcryptos address: $recipientBech32m")
        val (hrp, payload) = decoded
        if (hrp != "zcryptos") throw IllegalArgumentException("Expected hrp=zcryptos, got $hrp")
        if (payload.size != 43) throw IllegalArgumentException("Expected 43-byte payload, got ${payload.size}")

        val diversifier = payload.copyOfRange(0, 11)
        val pkdBytes = payload.copyOfRange(11, 43)
        
        // A fresh random nonce makes each commitment differ even for the same recipient, asset and
        // amount. It is reduced mod Poseidon2.Fr so that the value hashed, the LE hex returned and
        // the bytes stored in the note all agree.
        val nonceBytes = ByteArray(32).also { java.security.SecureRandom().nextBytes(it) }
        val nonceBig = BigInteger(1, nonceBytes).mod(Poseidon2.Fr)
        val nonceLeHex = toByteArray32LE(nonceBig).let { toHex(it) }

        // assetId from hex is LE domain but BigInteger is BE. We must convert it back for hashing.
        val assetIdBytes = fromHex(assetIdHex) ?: ByteArray(32)
        val assetIdBig = BigInteger(1, assetIdBytes.reversedArray())

        val valueBig = BigInteger.valueOf(amountUcryptos)
        // The diversifier is zero-padded on the right to 32 bytes and then reversed, so it is read
        // as a little-endian number. computeCommitment does the same, which keeps both commitments
        // equal.
        val diversifierBytes32 = ByteArray(32).also { diversifier.copyInto(it) }
        val diversifierBig = BigInteger(1, diversifierBytes32.reversedArray())

        val pkdPoint = GrumpkinPoint.pointFromBytes(pkdBytes) ?: throw IllegalStateException("Recipient pkd is not a valid Grumpkin point")
        
        // Commitment = hash2(hash2(diversifier, hash3(tagPk, pkd.x, pkd.y)), hash3(assetId, value,
        // nonce)). computeCommitment repeats these steps in this order, and changing either side
        // alone stops the two from matching.
        val pkdHash = Poseidon2.hash3(Poseidon2.tagPk, pkdPoint.first, pkdPoint.second)
        val innerHash = Poseidon2.hash2(diversifierBig, pkdHash)
        val valAssetBig = Poseidon2.hash3(assetIdBig, valueBig, nonceBig)
        val commitmentBig = Poseidon2.hash2(innerHash, valAssetBig)
        val commitmentHex = toHexBytes32(commitmentBig)
        // The note as tryDecryptNote reads it: diversifier, pkd, assetId, value (8 bytes LE), nonce.
        val notePlaintext = diversifier + pkdBytes + assetIdBytes +
            ByteArray(8) { (amountUcryptos shr (8 * it)).toByte() } + toByteArray32LE(nonceBig)

        // nonce is returned little-endian and commitment goes through toHexBytes32, the byte order
        // computeCommitment expects when it recomputes the commitment from these fields.
        return mapOf(
            "diversifier" to toHex(diversifier),
            "pkd" to toHex(pkdBytes),
            "assetId" to assetIdHex,
            "value" to amountUcryptos.toString(),
            "nonce" to nonceLeHex,
            "commitment" to commitmentHex,
            "encrypted_note" to encryptNote(diversifier, GrumpkinPoint(pkdPoint.first, pkdPoint.second), notePlaintext)
        )
    }

    override fun computeCommitment(
        diversifierHex: String,
        pkdHex: String,
        assetIdHex: String,
        valueLong: Long,
        nonceHex: String,
    ): String {
        // Any hex that fromHex cannot parse throws here, whereas tryDecryptNote returns null on
        // bad hex.
        val diversifier = fromHex(diversifierHex) ?: throw IllegalStateException("Bad diversifier hex")
        val pkdBytes = fromHex(pkdHex) ?: throw IllegalStateException("Bad pkd hex")
        val assetIdBytes = fromHex(assetIdHex) ?: throw IllegalStateException("Bad assetId hex")
        val nonceBytes = fromHex(nonceHex) ?: throw IllegalStateException("Bad nonce hex")

        // At most 11 bytes are copied, so a longer diversifier is cut to its first 11 bytes and a
        // shorter one is zero-filled, matching the padding in buildMintWitness.
        val diversifierBytes32 = ByteArray(32).also { diversifier.copyInto(it, 0, 0, minOf(11, diversifier.size)) }
        val diversifierBig = BigInteger(1, diversifierBytes32.reversedArray())

        // Parse the stored pkdHex as a point.
        val pkdPoint = GrumpkinPoint.pointFromBytes(pkdBytes) ?: throw IllegalStateException("pkd does not represent a valid Grumpkin point")

        val pkdHash = Poseidon2.hash3(Poseidon2.tagPk, pkdPoint.first, pkdPoint.second)
        val innerHash = Poseidon2.hash2(diversifierBig, pkdHash)
        val assetIdBig = BigInteger(1, assetIdBytes.reversedArray())
        // nonceHex is read as little-endian, the form buildMintWitness returns and tryDecryptNote
        // reads from the note.
        val nonceBig = BigInteger(1, nonceBytes.reversedArray())
        val valueBig = BigInteger.valueOf(valueLong)
        val valAssetBig = Poseidon2.hash3(assetIdBig, valueBig, nonceBig)
        val commitmentBig = Poseidon2.hash2(innerHash, valAssetBig)
        return toHexBytes32(commitmentBig)
    }

    override fun computeLysis(commitmentHex: String, nkHex: String): String {
        val commitmentBigBE = BigInteger(commitmentHex, 16) // Hex-encoded bytes are BE
        val nkBigBE = BigInteger(nkHex, 16)
        // The lysis is hash3 of tagNf, the nk value and the commitment value, written out through
        // toHexBytes32 in little-endian byte order.
        val lysis = Poseidon2.hash3(Poseidon2.tagNf, nkBigBE, commitmentBigBE)
        return toHexBytes32(lysis)
    }

    override fun tryDecryptNote(encryptedNoteHex: String, ivkGrumpkinHex: String): Map<String, String>? {
        val bytes = fromHex(encryptedNoteHex) ?: return null
        // A note needs at least the 32-byte ephemeral key plus a 16-byte Poly1305 tag. Shorter or
        // non-hex input returns null rather than throwing.
        if (bytes.size < 32 + 16) return null

        val ephemeralPubkey = bytes.copyOfRange(0, 32)
        val ciphertext = bytes.copyOfRange(32, bytes.size)

        val ephemeralPoint = GrumpkinPoint.pointFromBytes(ephemeralPubkey) ?: return null
        // ivkGrumpkinHex is reversed before parsing, so it must be in the little-endian form
        // deriveKeyMaterial returns. ivk·epk then equals esk·pkd, the point encryptNote hashed.
        val sharedPt = GrumpkinPoint.scalarMul(GrumpkinPoint(ephemeralPoint.first, ephemeralPoint.second), BigInteger(1, (fromHex(ivkGrumpkinHex) ?: return null).reversedArray()))

        val sharedSecretBytes = GrumpkinPoint.pointToBytes(sharedPt.x, sharedPt.y)
        
        // Key = SHA-256 over the ENC label, the shared point bytes and the ephemeral key. Nonce =
        // the first 24 bytes of SHA-256 over the NONCE label and that key, the nonce size
        // XChaCha20 takes.
        val md = java.security.MessageDigest.getInstance("SHA-256")
        md.update("CRYPTOS_NOTE_ENC".toByteArray())
        md.update(sharedSecretBytes)
        md.update(ephemeralPubkey)
        val encryptKey = md.digest()
        
        md.reset()
        md.update("CRYPTOS_NOTE_NONCE".toByteArray())
        md.update(encryptKey)
        val nonce = md.digest().copyOfRange(0, 24)
        
        // The ephemeral key is also passed as associated data, so a note whose key bytes were
        // swapped fails authentication and the method returns null.
        val plaintext = xchacha20Poly1305Decrypt(
            encryptKey,
            nonce,
            ciphertext,
            ephemeralPubkey
        ) ?: return null

        // Layout is 11 diversifier, 32 pkd, 32 assetId, 8 value and 32 nonce bytes, 115 in all. An
        // optional 32-byte contractId may follow, reaching 147 bytes, and is zero-filled when
        // absent.
        if (plaintext.size < 115) return null
        
        val diversifier = plaintext.copyOfRange(0, 11)
        val pkd = plaintext.copyOfRange(11, 43)
        val assetId = plaintext.copyOfRange(43, 75)
        val valueBytes = plaintext.copyOfRange(75, 83)
        val nonce32 = plaintext.copyOfRange(83, 115)
        
        val contractId = if (plaintext.size >= 147) {
            plaintext.copyOfRange(115, 147)
        } else {
            ByteArray(32)
        }
        
        var value = 0L
        // Reads the 8 value bytes little-endian, the inverse of the encoding in buildMintWitness.
        // For example, bytes 10 27 00 00 00 00 00 00 give 0x2710 = 10000.
        for (i in 7 downTo 0) {
            value = (value shl 8) or (valueBytes[i].toLong() and 0xFF)
        }
        
        return mapOf(
            "diversifier" to toHex(diversifier),
            "pkd" to toHex(pkd),
            "assetId" to toHex(assetId),
            "value" to value.toString(),
            "nonce" to toHex(nonce32),
            "contractId" to toHex(contractId)
        )
    }

    /**
     * The inverse of [tryDecryptNote]: an ephemeral key esk gives epk = esk·g_d, readable with the
     * recipient's ivk because ivk·epk = esk·pkd. Returns epk(32) || XChaCha20-Poly1305 ciphertext.
     */
    private fun encryptNote(diversifier: ByteArray, pkd: GrumpkinPoint, plaintext: ByteArray): String {
        val gd = GrumpkinPoint.hashToGrumpkin(diversifier)
            ?: throw IllegalStateException("Recipient diversifier does not map to a Grumpkin point")
        // esk is random on each call, so encrypting the same note twice gives different
        // ciphertexts.
        val esk = BigInteger(1, ByteArray(32).also { java.security.SecureRandom().nextBytes(it) }).mod(GrumpkinPoint.Fq)
        val ephemeralPubkey = (gd * esk).toBytes()
        val md = java.security.MessageDigest.getInstance("SHA-256")
        md.update("CRYPTOS_NOTE_ENC".toByteArray())
        // pkd·esk is the same point as ivk·epk computed in tryDecryptNote, so both sides hash
        // identical shared bytes into the key.
        md.update((pkd * esk).toBytes())
        md.update(ephemeralPubkey)
        val encryptKey = md.digest()
        md.update("CRYPTOS_NOTE_NONCE".toByteArray())
        md.update(encryptKey)
        val nonce = md.digest().copyOfRange(0, 24)
        return toHex(ephemeralPubkey + xchacha20Poly1305Encrypt(encryptKey, nonce, plaintext, ephemeralPubkey))
    }
}
