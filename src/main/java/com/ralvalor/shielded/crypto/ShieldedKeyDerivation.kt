package com.ralvalor.shielded.crypto

import com.ralvalor.shielded.data.Bip32Node
import java.math.BigInteger
import javax.crypto.Cipher
import javax.crypto.Mac
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.PBEKeySpec
import javax.crypto.spec.SecretKeySpec
import org.bouncycastle.crypto.digests.SHA256Digest
import org.bouncycastle.crypto.generators.HKDFBytesGenerator
import org.bouncycastle.crypto.params.HKDFParameters

private const val HARDENED_OFFSET = 0x80000000.toInt()
private const val BIP32_PURPOSE = 44
private const val BIP32_COIN_TYPE = 60
private const val BIP32_ACCOUNT_ZERO = 0
private const val BIP32_HRMS = 1213353299

// ---- BIP32 HMAC-SHA512 Master Key ----

private fun bip32Master(seed: ByteArray): Bip32Node {
    // This fixed HMAC key is the BIP32 master-key label. Changing it changes every derived key.
    val key = "Bitcoin seed".toByteArray(Charsets.UTF_8)
    val I = hmacSha512(key, seed)
    return Bip32Node(
        key   = I.copyOfRange(0, 32),
        chain = I.copyOfRange(32, 64)
    )
}

private fun hmacSha512(key: ByteArray, data: ByteArray): ByteArray {
    val mac = Mac.getInstance("HmacSHA512")
    mac.init(SecretKeySpec(key, "HmacSHA512"))
    return mac.doFinal(data)
}

// ---- BIP32 Child Derivation ----

private fun bip32HardenedChild(parent: Bip32Node, index: Int): Bip32Node {
    // Setting the top bit makes every step hardened. An index that already has bit 31 set yields
    // the same child as the index without it.
    val i = index or HARDENED_OFFSET
    // data: 0x00 || parent.key(32) || i(4 big-endian)
    val data = ByteArray(37)
    data[0] = 0x00
    parent.key.copyInto(data, destinationOffset = 1)
    // The index is written big-endian into bytes 33..36, as BIP32 serialises it.
    data[33] = ((i ushr 24) and 0xFF).toByte()
    data[34] = ((i ushr 16) and 0xFF).toByte()
    data[35] = ((i ushr 8) and 0xFF).toByte()
    data[36] = (i and 0xFF).toByte()

    val I = hmacSha512(parent.chain, data)
    return Bip32Node(
        key   = I.copyOfRange(0, 32),
        chain = I.copyOfRange(32, 64)
    )
}

/**
 * The path is m/44'/60'/0'/1213353299'/index'. Reordering these steps changes every derived key.
 */
private fun bip32Derive(seed: ByteArray, index: Int): Bip32Node {
    var node = bip32Master(seed)
    node = bip32HardenedChild(node, BIP32_PURPOSE)
    node = bip32HardenedChild(node, BIP32_COIN_TYPE)
    node = bip32HardenedChild(node, BIP32_ACCOUNT_ZERO)
    node = bip32HardenedChild(node, BIP32_HRMS)
    node = bip32HardenedChild(node, index)
    return node
}

// ---- PBKDF2 Seed Derivation ----

private fun mnemonicToSeed(mnemonic: String): ByteArray {
    // The salt is "mnemonic" with no passphrase appended. The result is a 512-bit seed, 64 bytes.
    val password = mnemonic.toCharArray()
    val salt = "mnemonic".toByteArray(Charsets.UTF_8)
    val iterations = 2048
    val keyLength = 512 // bits

    val spec = PBEKeySpec(password, salt, iterations, keyLength)
    val factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA512")
    return factory.generateSecret(spec).encoded
}

// ---- HKDF-SHA-256 Expand ----

private fun hkdfExpand(prk: ByteArray, info: String, length: Int): ByteArray {
    val infoBytes = info.toByteArray(Charsets.UTF_8)
    // A null salt means the 64-byte prk goes through HKDF extract as well as expand. It is not
    // used as a raw PRK.
    val params = HKDFParameters(prk, null, infoBytes)
    val gen = HKDFBytesGenerator(SHA256Digest())
    gen.init(params)
    val out = ByteArray(length)
    gen.generateBytes(out, 0, length)
    return out
}

// ---- Spend SK -> BN254 Fr ----

private fun spendSkToFr(spendSk64: ByteArray): BigInteger {
    // Expanding to 64 bytes before reducing mod the roughly 254-bit Fr keeps the resulting bias
    // negligible.
    val bytes64 = hkdfExpand(spendSk64, "CRYPTOS_SCALAR_EXPAND", 64)
    val bi = BigInteger(1, bytes64.reversedArray()) // unsigned little-endian
    return bi.mod(Poseidon2.Fr)
}

// ---- Public API ----

/**
 * Derive shielded key material from a BIP39 mnemonic.
 *
 * Pipeline:
 * 1. Mnemonic -> seed via PBKDF2-SHA512 (2048 rounds)
 * 2. BIP32 derivation path: m/44'/60'/0'/1213353299'/[index]'
 * 3. HKDF-SHA-256 expansion to independent key components
 * 4. Poseidon2 derivation of IVK and NK
 */
fun deriveShieldedKeys(mnemonic: String, index: Int = 0): ShieldedKeyMaterial {
    // Step 1: mnemonic -> 64-byte seed (PBKDF2-SHA512)
    val seed = mnemonicToSeed(mnemonic)

    // Step 2: BIP32 hardened derivation
    val leaf = bip32Derive(seed, index)

    // Step 3: prk = key(32) || chain_code(32) = 64-byte PRK for HKDF
    val prk = leaf.key + leaf.chain

    // Step 4: HKDF-SHA-256 expansion
    val spendSk = hkdfExpand(prk, "CRYPTOS_SPEND_SK", 32)
    // Distinct info strings give independent outputs from the same prk. Renaming any of them
    // changes that key.
    val ovkMaster = hkdfExpand(prk, "CRYPTOS_OVK_MASTER", 32)
    val dSeed = hkdfExpand(prk, "CRYPTOS_D_SEED", 32)

    // Step 5: Convert spend_sk to BN254 Fr
    val spendSkFr = spendSkToFr(spendSk)

    // Step 6: Derive IVK and NK via Poseidon2
    val ivk = Poseidon2.hash2(Poseidon2.tagIvk, spendSkFr)
    // The two different domain tags keep ivk and nk distinct even though both are derived from the
    // same spendSkFr.
    val nk  = Poseidon2.hash2(Poseidon2.tagNk, spendSkFr)

    return ShieldedKeyMaterial(
        spendSk       = spendSk,
        spendSkFr     = spendSkFr,
        ivk           = ivk,
        nk            = nk,
        ivkGrumpkin   = ivk, // Grumpkin scalar = ivk field element
        ovkMaster     = ovkMaster,
        dSeed         = dSeed
    )
}

/**
 * Deterministic diversifier from d_seed and index.
 * AES-256-ECB single-block encryption of [index(4 LE) || 1(4 LE) || zeros(8)].
 */
fun deriveShieldedDiversifier(dSeed: ByteArray, index: Int): ByteArray {
    // AES-256 needs exactly 32 bytes of key material. Any other length is rejected before the
    // cipher is built.
    require(dSeed.size == 32) { "dSeed must be 32 bytes" }

    // Build 16-byte plaintext block
    val block = ByteArray(16)
    // index as 4-byte little-endian
    block[0] = (index and 0xFF).toByte()
    // Arithmetic shr is used here, but masking with 0xFF makes negative indices encode their
    // two's-complement bytes.
    block[1] = ((index shr 8) and 0xFF).toByte()
    block[2] = ((index shr 16) and 0xFF).toByte()
    block[3] = ((index shr 24) and 0xFF).toByte()
    // constant 0x01 as 4-byte little-endian
    block[4] = 0x01
    // remaining bytes already zero

    val cipher = Cipher.getInstance("AES/ECB/NoPadding")
    val key = SecretKeySpec(dSeed, "AES")
    cipher.init(Cipher.ENCRYPT_MODE, key)
    val encrypted = cipher.doFinal(block)

    // Only the first 11 of the 16 ciphertext bytes form the diversifier.
    return encrypted.copyOfRange(0, 11) // truncate to 11 bytes
}
