/*
 * Holds the hex and byte-order helpers used by the shielded code, the ShieldedCrypto factory, and
 * Cosmos signing. signAminoTx stretches the mnemonic to a seed with mnemonicToSeed and walks the
 * BIP-32 path through cosmosSecp256k1Key. It then signs SHA-256 of the sign doc with web3j and
 * returns base64 r||s together with the compressed public key. The three 32-byte helpers trim or
 * left-pad BigInteger bytes the same way and differ only in whether they reverse the result.
 */
package com.ralvalor.shielded.data

import org.bouncycastle.jce.provider.BouncyCastleProvider
import org.web3j.crypto.ECKeyPair
import org.web3j.crypto.Sign
import org.web3j.utils.Numeric
import java.math.BigInteger
import java.security.Security
import java.util.Base64
import javax.crypto.Mac
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.PBEKeySpec
import javax.crypto.spec.SecretKeySpec

private fun toHexBytes32BE(value: BigInteger): String {
    // toByteArray is big-endian two's complement, so a 256-bit value with its top bit set arrives
    // as 33 bytes with a leading zero, which the trim drops. Shorter values are left-padded with
    // zeros.
    var b = value.toByteArray()
    if (b.size > 32) b = b.copyOfRange(b.size - 32, b.size)
    else if (b.size < 32) {
        val padded = ByteArray(32)
        b.copyInto(padded, 32 - b.size)
        b = padded
    }
    // Kept big-endian, not reversed
    return toHex(b)
}

internal fun toHexBytes32(value: BigInteger): String {
    // Example: 255 gives 00 ff, padded to 31 zero bytes then ff, and reversed to ff followed by 31
    // zero bytes, so the hex starts with ff.
    var b = value.toByteArray()
    if (b.size > 32) b = b.copyOfRange(b.size - 32, b.size)
    else if (b.size < 32) {
        val padded = ByteArray(32)
        b.copyInto(padded, 32 - b.size)
        b = padded
    }
    // Domain elements are LE on-circuit/disk (reversed from the BE BigInteger bytes)
    return toHex(b.reversedArray())
}

internal fun toByteArray32LE(value: BigInteger): ByteArray {
    var b = value.toByteArray()
    if (b.size > 32) b = b.copyOfRange(b.size - 32, b.size)
    else if (b.size < 32) {
        val padded = ByteArray(32)
        b.copyInto(padded, 32 - b.size)
        b = padded
    }
    // Reverse BE (Java native) to LE (On-circuit/Stored domain)
    return b.reversedArray()
}

internal fun toHex(bytes: ByteArray): String = bytes.joinToString("") { "%02x".format(it) }

/**
 * An odd-length string gets a leading 0, so "abc" is read as 0a bc. Any non-hex character makes
 * the whole call return null instead of throwing.
 */
internal fun fromHex(hex: String): ByteArray? = try {
    val clean = if (hex.length % 2 != 0) "0$hex" else hex
    ByteArray(clean.length / 2) { clean.substring(it * 2, it * 2 + 2).toInt(16).toByte() }
} catch (e: Throwable) { null }

/**
 * Creates the platform-specific [ShieldedCrypto] implementation.
 */
fun createShieldedCrypto(): ShieldedCrypto {
    return ShieldedCryptoAndroid()
}

private fun ensureBouncyCastle() {
    // Adds the provider only when none named BC is registered, so repeated calls do not insert
    // duplicates.
    if (Security.getProvider("BC") == null) {
        Security.addProvider(BouncyCastleProvider())
    }
}

// BIP-44 m/44'/118'/0'/0/0 for Cosmos secp256k1.

private fun hmacSha512(key: ByteArray, data: ByteArray): ByteArray {
    val mac = Mac.getInstance("HmacSHA512")
    mac.init(SecretKeySpec(key, "HmacSHA512"))
    return mac.doFinal(data)
}

private fun bip32Master(seed: ByteArray): Bip32Node {
    // The left 32 bytes of the HMAC output become the master key and the right 32 bytes the chain
    // code.
    val i = hmacSha512("Bitcoin seed".toByteArray(), seed)
    return Bip32Node(key = i.copyOfRange(0, 32), chain = i.copyOfRange(32, 64))
}

private fun bip32HardenedChild(parent: Bip32Node, index: Int): Bip32Node {
    // Setting the top bit marks the index as hardened. The data is 0x00, the 32-byte parent
    // private key, then the index big-endian, so 44 becomes 80 00 00 2c.
    val h = index or 0x80000000.toInt()
    val data = ByteArray(37)
    data[0] = 0x00
    parent.key.copyInto(data, 1, 0, 32)
    data[33] = ((h ushr 24) and 0xFF).toByte()
    data[34] = ((h ushr 16) and 0xFF).toByte()
    data[35] = ((h ushr 8) and 0xFF).toByte()
    data[36] = (h and 0xFF).toByte()
    val i = hmacSha512(parent.chain, data)
    // As for normal children, the child key is (IL + parent) mod n.
    val key = BigInteger(1, i.copyOfRange(0, 32)).add(BigInteger(1, parent.key)).mod(Sign.CURVE_PARAMS.n)
    return Bip32Node(key = Numeric.toBytesPadded(key, 32), chain = i.copyOfRange(32, 64))
}

private fun bip32NormalChild(parent: Bip32Node, index: Int): Bip32Node {
    val data = ByteArray(37)
    
    // Normal children hash the parent's 33-byte compressed public key, computed as d times the
    // secp256k1 generator, in place of 0x00 plus the private key, filling the same 37-byte layout.
    val spec = org.bouncycastle.jce.ECNamedCurveTable.getParameterSpec("secp256k1")
    val d = BigInteger(1, parent.key)
    val q_native = spec.g.multiply(d).normalize()
    val q = q_native.getEncoded(true)
    
    q.copyInto(data, 0, 0, 33)
    data[33] = ((index ushr 24) and 0xFF).toByte()
    data[34] = ((index ushr 16) and 0xFF).toByte()
    data[35] = ((index ushr 8) and 0xFF).toByte()
    data[36] = (index and 0xFF).toByte()
    val i = hmacSha512(parent.chain, data)
    
    val n = spec.n
    val iL = BigInteger(1, i.copyOfRange(0, 32))
    val nextKey = iL.add(d).mod(n)
    // The sum mod n fits in 32 bytes, but toByteArray may add a sign byte or drop leading zeros,
    // so the result is trimmed or left-padded to exactly 32 bytes.
    val nextKeyBytes = nextKey.toByteArray().let {
        when {
            it.size > 32 -> it.copyOfRange(it.size - 32, it.size)
            it.size < 32 -> ByteArray(32 - it.size) { 0 } + it
            else -> it
        }
    }
    return Bip32Node(key = nextKeyBytes, chain = i.copyOfRange(32, 64))
}

/**
 * Returns the 32-byte secp256k1 private key for Cosmos signing.
 * Derivation path: m/44'/118'/0'/0/0
 */
private fun cosmosSecp256k1Key(seed: ByteArray): ByteArray {
    ensureBouncyCastle()
    // Order matters: three hardened levels (44', 118', 0') are followed by two normal levels at
    // index 0.
    var node = bip32Master(seed)
    node = bip32HardenedChild(node, 44)
    node = bip32HardenedChild(node, 118)
    node = bip32HardenedChild(node, 0)
    node = bip32NormalChild(node, 0)
    node = bip32NormalChild(node, 0)
    return node.key
}

/**
 * PBKDF2-HMAC-SHA512 mnemonic-to-seed (BIP-39 compliant:2048 iterations, 64-byte output).
 * Password = mnemonic UTF-8, salt = "mnemonic".
 */
private fun mnemonicToSeed(mnemonic: String): ByteArray {
    val password = mnemonic.toCharArray()
    val salt = "mnemonic".toByteArray(Charsets.UTF_8)
    // 512 is the derived key length in bits, which yields the 64-byte seed.
    val spec = PBEKeySpec(password, salt, 2048, 512)
    return SecretKeyFactory.getInstance("PBKDF2WithHmacSHA512").generateSecret(spec).encoded
}

// ---------------------------------------------------------------------------
// Cosmos secp256k1 signing (web3j)
// ---------------------------------------------------------------------------

/**
 * Signs a Cosmos amino StdSignDoc JSON string with the secp256k1 key derived
 * from [mnemonic] at BIP-44 path m/44'/118'/0'/0/0.
 *
 * Returns Pair(base64Signature, base64CompressedPubKey).
 */
fun signAminoTx(mnemonic: String, signDocJson: String): Pair<String, String> {
    ensureBouncyCastle()
    val seed = mnemonicToSeed(mnemonic)
    val privKeyBytes = cosmosSecp256k1Key(seed)
    val keyPair = ECKeyPair.create(BigInteger(1, privKeyBytes))

    val msgHash = java.security.MessageDigest
        .getInstance("SHA-256")
        .digest(signDocJson.toByteArray(Charsets.UTF_8))

    // Call with needToHash=false so the raw sha256(signDoc) is signed as-is.
    // returns SignatureData(v: ByteArray(1), r: ByteArray(32), s: ByteArray(32))
    val sigData = Sign.signMessage(msgHash, keyPair, false)

    val rs = sigData.r + sigData.s // exactly 64 bytes
    val pubKeyBytes = compressedPubKey(keyPair.publicKey)

    return Pair(
        Base64.getEncoder().encodeToString(rs),
        Base64.getEncoder().encodeToString(pubKeyBytes),
    )
}

/**
 * Returns the 33-byte compressed secp256k1 public key as [prefix (02/03)] + [X coordinate].
 */
private fun compressedPubKey(publicKey: BigInteger): ByteArray {
    // The web3j public key is x||y packed into one BigInteger. toByteArray may add a sign byte or
    // lose leading zeros, so it is normalised to 64 bytes before x is split off.
    val bytes64 = publicKey.toByteArray().let { raw ->
        when {
            raw.size > 64 -> raw.copyOfRange(raw.size - 64, raw.size)
            raw.size < 64 -> ByteArray(64 - raw.size) { 0 } + raw
            else -> raw
        }
    }
    val x = bytes64.copyOfRange(0, 32)
    // The prefix follows the parity of y, read from its last byte: an even y gives 02 and an odd y
    // gives 03.
    val prefix: Byte = if ((bytes64[63].toInt() and 1) == 0) 0x02 else 0x03
    return byteArrayOf(prefix) + x
}
