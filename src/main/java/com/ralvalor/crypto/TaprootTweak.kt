package com.ralvalor.crypto

import org.bouncycastle.jce.ECNamedCurveTable
import org.bouncycastle.math.ec.ECPoint
import org.web3j.utils.Numeric
import java.math.BigInteger
import java.security.MessageDigest

/** BIP341 taproot output-key tweak for key-path-only spends (no script tree). */
internal object TaprootTweak {
    private val curve = ECNamedCurveTable.getParameterSpec("secp256k1")
    private val n = curve.n
    private val p = curve.curve.field.characteristic

    private fun liftX(x: BigInteger): ECPoint {
        // y^2 = x^3 + 7 mod p ; p % 4 == 3 -> y = (y^2)^((p+1)/4)
        val c = x.modPow(BigInteger.valueOf(3), p).add(BigInteger.valueOf(7)).mod(p)
        // p % 4 == 3, so a square root mod p is c^((p+1)/4); shiftRight(2) computes that (p+1)/4.
        val y = c.modPow(p.add(BigInteger.ONE).shiftRight(2), p)
        // BIP340 lifts an x-only key to the point with even y, so an odd root is swapped for p -
        // y.
        val even = if (y.testBit(0)) p.subtract(y) else y
        return curve.curve.createPoint(x, even)
    }

    private fun taggedHash(tag: String, msg: ByteArray): ByteArray {
        val t = MessageDigest.getInstance("SHA-256").digest(tag.toByteArray())
        // BIP340 tagged hash: SHA-256(SHA-256(tag) || SHA-256(tag) || msg).
        return MessageDigest.getInstance("SHA-256").digest(t + t + msg)
    }

    /** Returns the 32-byte x-only taproot output key for an x-only internal key. */
    fun outputKey(xOnly: ByteArray): ByteArray {
        val pPoint = liftX(BigInteger(1, xOnly))
        // The tweak hashes only the internal key, because there is no script tree to commit to.
        val t = BigInteger(1, taggedHash("TapTweak", xOnly)).mod(n)
        val q = pPoint.add(curve.g.multiply(t)).normalize()
        // Padding keeps leading zero bytes, so the key is always 32 bytes.
        return Numeric.toBytesPadded(q.affineXCoord.toBigInteger(), 32)
    }
}
