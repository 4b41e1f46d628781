package com.ralvalor.shielded.crypto

import org.bouncycastle.crypto.InvalidCipherTextException
import org.bouncycastle.crypto.engines.ChaChaEngine
import org.bouncycastle.crypto.modes.ChaCha20Poly1305
import org.bouncycastle.crypto.params.AEADParameters
import org.bouncycastle.crypto.params.KeyParameter
import org.bouncycastle.util.Pack

/** HChaCha20: the subkey XChaCha20 derives from the key and the first 16 nonce bytes. */
private fun hChaCha20(key: ByteArray, nonce16: ByteArray): ByteArray {
    val state = IntArray(16)
    Pack.littleEndianToInt("expand 32-byte k".toByteArray(Charsets.US_ASCII), 0, state, 0, 4)
    Pack.littleEndianToInt(key, 0, state, 4, 8)
    Pack.littleEndianToInt(nonce16, 0, state, 12, 4)
    val out = IntArray(16)
    ChaChaEngine.chachaCore(20, state, out)
    // chachaCore adds the input back in; HChaCha20 takes words 0-3 and 12-15 without it.
    return Pack.intToLittleEndian(IntArray(8) { val j = if (it < 4) it else it + 8; out[j] - state[j] })
}

private fun xChaCha20Poly1305(encrypt: Boolean, key: ByteArray, nonce24: ByteArray, input: ByteArray, aad: ByteArray): ByteArray {
    val cipher = ChaCha20Poly1305()
    val nonce12 = ByteArray(4) + nonce24.copyOfRange(16, 24)
    cipher.init(encrypt, AEADParameters(KeyParameter(hChaCha20(key, nonce24.copyOfRange(0, 16))), 128, nonce12, aad))
    val out = ByteArray(cipher.getOutputSize(input.size))
    val n = cipher.processBytes(input, 0, input.size, out, 0)
    cipher.doFinal(out, n)
    return out
}

/** XChaCha20-Poly1305 (32-byte key, 24-byte nonce): ciphertext followed by the 16-byte tag. */
fun xchacha20Poly1305Encrypt(key: ByteArray, nonce24: ByteArray, plaintext: ByteArray, aad: ByteArray): ByteArray =
    xChaCha20Poly1305(true, key, nonce24, plaintext, aad)

/** The plaintext, or null when the tag does not verify. */
fun xchacha20Poly1305Decrypt(key: ByteArray, nonce24: ByteArray, ct: ByteArray, aad: ByteArray): ByteArray? = try {
    xChaCha20Poly1305(false, key, nonce24, ct, aad)
} catch (e: InvalidCipherTextException) {
    null
}
