package com.ralvalor.e2e

import org.bouncycastle.crypto.digests.SHA256Digest
import org.bouncycastle.crypto.generators.HKDFBytesGenerator
import org.bouncycastle.crypto.params.HKDFParameters
import org.bouncycastle.math.ec.rfc7748.X25519
import org.bouncycastle.math.ec.rfc8032.Ed25519
import java.math.BigInteger
import java.security.MessageDigest
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

/**
 * Every call returns a new AndroidE2ECrypto instance.
 */
fun createE2ECrypto(): E2ECrypto = AndroidE2ECrypto()

/** [E2ECrypto] with BouncyCastle's X25519, Ed25519 and HKDF-SHA256 and the platform's AES-GCM. */
class AndroidE2ECrypto : E2ECrypto {
    private val random = SecureRandom()

    override fun randomBytes(n: Int): ByteArray = ByteArray(n).also { random.nextBytes(it) }

    override fun generateX25519(): DhKeyPair {
        val priv = ByteArray(X25519.SCALAR_SIZE).also { X25519.generatePrivateKey(random, it) }
        return DhKeyPair(priv, ByteArray(X25519.POINT_SIZE).also { X25519.generatePublicKey(priv, 0, it, 0) })
    }

    override fun x25519(privateKey: ByteArray, publicKey: ByteArray): ByteArray =
        ByteArray(X25519.POINT_SIZE).also { X25519.scalarMult(privateKey, 0, publicKey, 0, it, 0) }

    override fun hkdf(ikm: ByteArray, salt: ByteArray, info: ByteArray, length: Int): ByteArray =
        ByteArray(length).also {
            HKDFBytesGenerator(SHA256Digest()).apply { init(HKDFParameters(ikm, salt, info)) }.generateBytes(it, 0, length)
        }

    override fun aesGcmSeal(key: ByteArray, iv: ByteArray, plaintext: ByteArray, aad: ByteArray?): ByteArray =
        gcm(Cipher.ENCRYPT_MODE, key, iv, aad).doFinal(plaintext)

    override fun aesGcmOpen(key: ByteArray, iv: ByteArray, ciphertext: ByteArray, aad: ByteArray?): ByteArray =
        gcm(Cipher.DECRYPT_MODE, key, iv, aad).doFinal(ciphertext)

    private fun gcm(mode: Int, key: ByteArray, iv: ByteArray, aad: ByteArray?): Cipher =
        Cipher.getInstance("AES/GCM/NoPadding").apply {
            init(mode, SecretKeySpec(key, "AES"), GCMParameterSpec(128, iv))
            aad?.let { updateAAD(it) }
        }

    override fun ed25519PublicFromSeed(seed: ByteArray): ByteArray =
        ByteArray(Ed25519.PUBLIC_KEY_SIZE).also { Ed25519.generatePublicKey(seed, 0, it, 0) }

    override fun ed25519Sign(seed: ByteArray, message: ByteArray): ByteArray =
        ByteArray(Ed25519.SIGNATURE_SIZE).also { Ed25519.sign(seed, 0, message, 0, message.size, it, 0) }

    override fun ed25519Verify(publicKey: ByteArray, message: ByteArray, signature: ByteArray): Boolean =
        signature.size == Ed25519.SIGNATURE_SIZE && publicKey.size == Ed25519.PUBLIC_KEY_SIZE &&
            Ed25519.verify(signature, 0, publicKey, 0, message, 0, message.size)

    /** The Ed25519 secret scalar: SHA-512 of the seed, first half, clamped. */
    override fun ed25519SeedToX25519Private(seed: ByteArray): ByteArray =
        MessageDigest.getInstance("SHA-512").digest(seed).copyOf(32).also {
            it[0] = (it[0].toInt() and 248).toByte()
            it[31] = (it[31].toInt() and 127 or 64).toByte()
        }

    /** Montgomery u = (1 + y) / (1 - y) mod 2^255 - 19 of the Edwards point. */
    override fun ed25519PublicToX25519(edPub: ByteArray): ByteArray {
        val y = BigInteger(1, edPub.reversedArray().also { it[0] = (it[0].toInt() and 0x7f).toByte() })
        val u = BigInteger.ONE.add(y).multiply(BigInteger.ONE.subtract(y).mod(P).modInverse(P)).mod(P)
        val be = u.toByteArray()
        return ByteArray(32) { i -> if (i < be.size) be[be.size - 1 - i] else 0 }
    }

    private companion object {
        val P: BigInteger = BigInteger.ONE.shiftLeft(255).subtract(BigInteger.valueOf(19))
    }
}
