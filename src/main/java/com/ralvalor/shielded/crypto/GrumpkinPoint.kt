package com.ralvalor.shielded.crypto

import java.math.BigInteger
import org.bouncycastle.math.ec.ECCurve

/**
 * Affine point on the curve y² = x³ + b (b = −17) with coordinates in Fr.
 *
 * Arithmetic is done internally in Jacobian coordinates; scalars are reduced mod Fq.
 * The 32-byte compressed encoding is x as little-endian, with the top bit of the last
 * byte holding the parity of y.
 */
public data class GrumpkinPoint(val x: BigInteger, val y: BigInteger) {

    /**
     * IDENTITY is stored as (0, 0), so this check is plain data-class equality and not a curve
     * property.
     */
    public val isIdentity: Boolean get() = this == IDENTITY

    public operator fun plus(other: GrumpkinPoint): GrumpkinPoint = pointAdd(this, other)

    public operator fun times(scalar: BigInteger): GrumpkinPoint = scalarMul(this, scalar)

    /**
     * Encode to the 32-byte compressed format.
     * Bytes = x as little-endian, with MSB of last byte = 1 if y is odd, 0 if even.
     */
    public fun toBytes(): ByteArray = pointToBytes(x, y)

    public operator fun unaryMinus(): GrumpkinPoint = pointNeg(this)

    public companion object {
        /** Modulus of the coordinate field */
        public val Fr: BigInteger = Poseidon2.Fr

        /** Modulus that scalars are reduced by in scalar multiplication */
        public val Fq: BigInteger =
            BigInteger("21888242871839275222246405745257275088696311157297823662689037894645226208583")

        /** Curve constant b: y² = x³ + b, b = Fr − 17 = −17 mod Fr */
        public val COEFF_B: BigInteger = Fr.subtract(BigInteger.valueOf(17))

        /** Generator g = (1, sqrt(-16)) */
        public val GENERATOR: GrumpkinPoint = GrumpkinPoint(
            BigInteger.ONE,
            BigInteger("17631683881184975370165255887551781615748388533673675138860"),
        )

        /** Identity / point at infinity */
        public val IDENTITY: GrumpkinPoint = GrumpkinPoint(BigInteger.ZERO, BigInteger.ZERO)

        // ── Field arithmetic ──────────────────────────────────────────────

        private fun add(a: BigInteger, b: BigInteger): BigInteger = a.add(b).mod(Fr)
        private fun sub(a: BigInteger, b: BigInteger): BigInteger = a.subtract(b).mod(Fr)
        private fun mul(a: BigInteger, b: BigInteger): BigInteger = a.multiply(b).mod(Fr)
        private fun sq(a: BigInteger): BigInteger = a.multiply(a).mod(Fr)
        // Zero is special-cased so that the negation stays in [0, Fr) and does not become Fr
        // itself.
        private fun neg(a: BigInteger): BigInteger = if (a == BigInteger.ZERO) BigInteger.ZERO else Fr.subtract(a)
        private fun inv(a: BigInteger): BigInteger = a.modInverse(Fr)
        private fun isOdd(a: BigInteger): Boolean = a.testBit(0)

        private val FIELD = ECCurve.Fp(Fr, BigInteger.ZERO, COEFF_B)

        /**
         * Square root mod Fr by BouncyCastle's general Fp square root (Fr ≡ 1 mod 8, so the
         * a^((Fr+1)/4) shortcut does not apply). Returns null if a is not a square.
         */
        private fun sqrt(a: BigInteger): BigInteger? {
            if (a == BigInteger.ZERO) return BigInteger.ZERO
            return FIELD.fromBigInteger(a.mod(Fr)).sqrt()?.toBigInteger()
        }

        // ── Jacobian coordinate arithmetic ────────────────────────────────
        // Representation: (X, Y, Z) represents affine (X/Z², Y/Z³)
        // Identity: Z = 0

        public data class JacPoint(val X: BigInteger, val Y: BigInteger, val Z: BigInteger)

        // Any triple with Z = 0 counts as the identity, because isIdentityJac looks only at Z. X
        // and Y are set to 1 only to fill the fields.
        private val JAC_IDENTITY = JacPoint(BigInteger.ONE, BigInteger.ONE, BigInteger.ZERO)

        // y² = x³ + b (a=0 curve)
        private fun isIdentityJac(p: JacPoint): Boolean = p.Z == BigInteger.ZERO

        private fun jacDouble(p: JacPoint): JacPoint {
            if (isIdentityJac(p)) return p
            // A point with Y = 0 is its own negative, so doubling it gives the identity. Without
            // this check z3 = 2·Y·Z would be 0 anyway, but X and Y would not be in canonical form.
            if (p.Y == BigInteger.ZERO) return JAC_IDENTITY  // y=0 → 2·P = O for a=0 curves
            val yy = sq(p.Y)
            val s = mul(BigInteger.valueOf(4), mul(p.X, yy))
            val m = mul(BigInteger.valueOf(3), sq(p.X)) // 3X² for a=0
            val x3 = sub(sq(m), mul(BigInteger.TWO, s))
            val y3 = sub(mul(m, sub(s, x3)), mul(BigInteger.valueOf(8), sq(yy)))
            val z3 = mul(BigInteger.TWO, mul(p.Y, p.Z))
            return JacPoint(x3, y3, z3)
        }

        private fun jacAdd(p: JacPoint, q: JacPoint): JacPoint {
            if (isIdentityJac(p)) return q
            if (isIdentityJac(q)) return p
            val pz2 = sq(p.Z)
            val qz2 = sq(q.Z)
            val u1 = mul(p.X, qz2)
            val u2 = mul(q.X, pz2)
            val s1 = mul(p.Y, mul(q.Z, qz2))
            val s2 = mul(q.Y, mul(p.Z, pz2))
            val h = sub(u2, u1)
            val r = sub(s2, s1)
            // If h = 0 the two points share an affine x. When r is also 0 they are the same point
            // and the general formula would divide by zero, so the code doubles instead. Otherwise
            // they are negatives of each other and the sum is the identity.
            if (h == BigInteger.ZERO) {
                return if (r == BigInteger.ZERO) jacDouble(p) else JAC_IDENTITY
            }
            val h2 = sq(h)
            val h3 = mul(h, h2)
            val u1h2 = mul(u1, h2)
            val x3 = sub(sq(r), add(h3, mul(BigInteger.TWO, u1h2)))
            val y3 = sub(mul(r, sub(u1h2, x3)), mul(s1, h3))
            val z3 = mul(h, mul(p.Z, q.Z))
            return JacPoint(x3, y3, z3)
        }

        private fun toAffine(p: JacPoint): GrumpkinPoint {
            // Z = 0 has no inverse, so this guard has to come before inv, since modInverse throws
            // on a non-invertible value.
            if (isIdentityJac(p)) return IDENTITY
            val zi = inv(p.Z)
            val zi2 = sq(zi)
            val zi3 = mul(zi2, zi)
            return GrumpkinPoint(mul(p.X, zi2), mul(p.Y, zi3))
        }

        private fun toJac(p: GrumpkinPoint): JacPoint = when {
            // The affine (0, 0) is mapped to Z = 0 so that the identity never enters the addition
            // formulas as an ordinary point.
            p == IDENTITY -> JAC_IDENTITY
            else -> JacPoint(p.x, p.y, BigInteger.ONE)
        }

        // ── Public API ────────────────────────────────────────────────────

        /**
         * Point addition.
         */
        public fun pointAdd(a: GrumpkinPoint, b: GrumpkinPoint): GrumpkinPoint =
            toAffine(jacAdd(toJac(a), toJac(b)))

        /**
         * Scalar multiplication: compute [scalar]·point using double-and-add.
         */
        public fun scalarMul(point: GrumpkinPoint, scalar: BigInteger): GrumpkinPoint {
            // Reducing by Fq means a scalar and that scalar plus Fq give the same point. Zero, or
            // any multiple of Fq, short-circuits to IDENTITY before the loop runs.
            var k = scalar.mod(Fq)
            if (k == BigInteger.ZERO || point == IDENTITY) return IDENTITY
            var result = JAC_IDENTITY
            var cur = toJac(point)
            // Double-and-add from the least significant bit: cur holds [2^i]·point when bit i is
            // tested. For example, k = 5 (binary 101) adds P and then 4P.
            while (k > BigInteger.ZERO) {
                if (k.testBit(0)) result = jacAdd(result, cur)
                cur = jacDouble(cur)
                k = k.shiftRight(1)
            }
            return toAffine(result)
        }

        /**
         * Negate a point: (x, y) → (x, −y).
         */
        public fun pointNeg(a: GrumpkinPoint): GrumpkinPoint =
            if (a == IDENTITY) IDENTITY else GrumpkinPoint(a.x, neg(a.y))

        /**
         * Encode a point (x, y) to the 32-byte compressed format.
         * bytes[31] bit7 = 1 if y is odd, 0 if y is even.
         */
        public fun pointToBytes(x: BigInteger, y: BigInteger): ByteArray {
            // BigInteger.toByteArray is big-endian and may carry a leading 0x00 sign byte. That
            // makes a 33-byte array, and trimming it keeps the low 32 bytes. Shorter arrays are
            // left-padded with zeros.
            val xBytes = x.toByteArray().let {
                when {
                    it.size == 32 -> it
                    it.size < 32 -> ByteArray(32).also { b ->
                        it.copyInto(b, 32 - it.size)
                    }
                    else -> it.copyOfRange(it.size - 32, it.size) // trim
                }
            }
            // Reverse to little-endian
            val result = ByteArray(32)
            for (i in xBytes.indices) result[xBytes.size - 1 - i] = xBytes[i]
            // Since x < Fr < 2^255, bit 7 of the last little-endian byte is always free for the y
            // parity.
            if (isOdd(y)) result[31] = (result[31].toInt() or 0x80).toByte()
            return result
        }

        private val SQRT_M3: BigInteger =
            BigInteger("21888242871839275213430563804664787403761629970403722173865265272284120538694")
        private val HALF_SQRT_M3_M1: BigInteger =
            BigInteger("21888242871839275217838484774961031246154997185409878258781734729429964517155")

        /**
         * Maps a field element to a curve point by trying three candidate x values in turn
         * and taking the first one for which x³ + b has a square root. The sign of y is chosen
         * to match the parity of the input.
         *
         * Returns null if t ≡ 0 mod Fr, if the denominator t² + 1 + b vanishes, or if no
         * candidate lies on the curve.
         */
        public fun mapToCurveFT(t: BigInteger): GrumpkinPoint? {
            val x = t.mod(Fr)
            // t ≡ 0 is rejected here, so later steps can assume x is nonzero.
            if (x == BigInteger.ZERO) return null
            val x2 = sq(x)
            // x² + 1 + b works out to x² − 16 mod Fr. The check below keeps inv from throwing when
            // it is zero.
            val denominator = add(x2, add(BigInteger.ONE, COEFF_B))  // x² + 1 + b
            if (denominator == BigInteger.ZERO) return null
            val xdu = mul(SQRT_M3, mul(x, inv(denominator)))
            val candidates = arrayOf(
                sub(HALF_SQRT_M3_M1, mul(x, xdu)),
                neg(add(BigInteger.ONE, sub(HALF_SQRT_M3_M1, mul(x, xdu)))),
                add(BigInteger.ONE, inv(sq(xdu))),
            )
            // The sign of y follows the parity of the reduced input. This makes the map
            // deterministic and splits t from −t.
            val xOdd = isOdd(x)
            for (xCand in candidates) {
                val rhs = add(xCand.modPow(BigInteger.valueOf(3), Fr), COEFF_B)
                // A candidate with no square root is skipped, and the next one is tried in the
                // order listed.
                val y0 = sqrt(rhs) ?: continue
                val y = if (isOdd(y0) != xOdd) neg(y0) else y0
                return GrumpkinPoint(xCand, y)
            }
            return null
        }

        /** Domain tag passed as the first Poseidon2 input in [hashToGrumpkin]. */
        private val TAG_GD: BigInteger = BigInteger("6765304979209960256")

        /**
         * Hashes an 11-byte diversifier to a curve point.
         *
         * The diversifier is read as a little-endian integer n, hashed as
         * Poseidon2(TAG_GD, n, 0) and the result is mapped with [mapToCurveFT].
         * Returns null if the mapping yields no point.
         */
        public fun hashToGrumpkin(diversifier: ByteArray): GrumpkinPoint? {
            require(diversifier.size == 11) { "diversifier must be 11 bytes" }

            // Zero-padded 32-byte little-endian buffer holding the diversifier
            val prfBytes = ByteArray(32)
            // copyInto fills bytes 0–10 and leaves the upper 21 bytes zero. As a result n < 2^88.
            diversifier.copyInto(prfBytes)

            // LE bytes → BigInteger
            val n = BigInteger(1, prfBytes.reversedArray()) // LE→BE→BigInteger

            val hash = Poseidon2.hash3(TAG_GD, n, BigInteger.ZERO)

            return mapToCurveFT(hash)
        }

        /**
         * Decode a 32-byte compressed point → (x, y).
         * Returns null if not on curve or x ≥ Fr.
         */
        public fun pointFromBytes(bytes: ByteArray): Pair<BigInteger, BigInteger>? {
            // Any length other than 32 is rejected rather than padded.
            if (bytes.size != 32) return null
            val le = bytes.copyOf()

            // Extract sign bit from MSB of last byte
            val isOddByte = le[31].toInt() and 0x80 != 0

            // Clear the sign bit to recover the x-coordinate
            le[31] = (le[31].toInt() and 0x7f).toByte()

            // Reverse to BE and decode as x
            val x = BigInteger(1, le.reversedArray())
            // Non-canonical encodings with x ≥ Fr are rejected, so every point has exactly one
            // accepted encoding for each parity.
            if (x >= Fr) return null

            // y² = x³ + b
            val x3b = x.modPow(BigInteger.valueOf(3), Fr).add(COEFF_B).mod(Fr)
            val y = sqrt(x3b) ?: return null

            // When y = 0 with the odd bit set, neg(0) stays 0. Such input decodes to an even y and
            // does not fail.
            val finalY = if (isOdd(y) != isOddByte) neg(y) else y
            return x to finalY
        }
    }
}
