package com.ralvalor.shielded.crypto

import java.math.BigInteger
import java.security.MessageDigest

/**
 * Poseidon hash over BN254 scalar field (Fr) using t=3 configuration.
 * Parameters: RF=8, RP=56, alpha=5
 */
object Poseidon2 {

    // BN254 scalar field order (Fr)
    val Fr: BigInteger = BigInteger("21888242871839275222246405745257275088548364400416034343698204186575808495617")

    private const val T = 3
    private const val R_F = 8
    private const val R_P = 56
    /**
     * The constant count does not follow from this total: full rounds take T constants each and
     * partial rounds take one, so 4*3 + 56 + 4*3 = 80.
     */
    private const val TOTAL_ROUNDS = R_F + R_P // 64
    // 4 full rounds * T + 56 partial rounds + 4 full rounds * T
    private const val TOTAL_RC = 80

    // Domain separator tags for shielded key derivation
    const val TAG_IVK = "CRYPTOS:ivk"
    /**
     * Each label must stay at most 31 UTF-8 bytes, or domainTag rejects it when the lazy tag is
     * first read.
     */
    const val TAG_NK  = "CRYPTOS:nk"
    const val TAG_NF  = "CRYPTOS:nf"
    const val TAG_PK  = "CRYPTOS:pkd"
    const val TAG_GD  = "CRYPTOS:gd"

    // Lazy-computed constants
    private val roundConstants: Array<BigInteger> by lazy { generateRoundConstants() }

    // Pre-computed domain tags
    val tagIvk: BigInteger by lazy { domainTag(TAG_IVK) }
    /**
     * Each tag is computed on first access and then reused, so the label strings above are the
     * only input.
     */
    val tagNk: BigInteger by lazy { domainTag(TAG_NK) }
    val tagNf: BigInteger by lazy { domainTag(TAG_NF) }
    val tagPk: BigInteger by lazy { domainTag(TAG_PK) }
    val tagGd: BigInteger by lazy { domainTag(TAG_GD) }

    // Modular arithmetic helpers
    private fun addMod(a: BigInteger, b: BigInteger): BigInteger = (a + b).mod(Fr)
    private fun mulMod(a: BigInteger, b: BigInteger): BigInteger = (a * b).mod(Fr)
    /**
     * This computes x^5 as x^2, then x^4, then x^4 * x. That is three multiplications, each
     * reduced mod Fr.
     */
    private fun sbox(x: BigInteger): BigInteger {
        val x2 = mulMod(x, x)
        val x4 = mulMod(x2, x2)
        return mulMod(x4, x)
    }

    /**
     * Convert ASCII domain separator label to BN254 Fr field element.
     * Label bytes are placed at the start of a 32-byte buffer, read as little-endian.
     */
    fun domainTag(label: String): BigInteger {
        val bytes = ByteArray(32)
        val ascii = label.toByteArray(Charsets.UTF_8)
        // The limit of 31 bytes keeps the little-endian value below 2^248, which is under Fr. So
        // no reduction is needed and distinct labels give distinct tags.
        require(ascii.size <= 31) { "Label must be at most 31 ASCII characters" }
        ascii.copyInto(bytes, destinationOffset = 0)
        // Reversing turns the little-endian buffer into the big-endian order BigInteger expects.
        // For example, "a" becomes the value 0x61.
        return BigInteger(1, bytes.reversedArray()) // positive number
    }

    // ---- Round constant generation (SHA-256 based) ----

    private fun generateRoundConstants(): Array<BigInteger> {
        val constants = Array(TOTAL_RC) { BigInteger.ZERO }
        val md = MessageDigest.getInstance("SHA-256")
        for (i in 0 until TOTAL_RC) {
            // The counter is encoded as 8 little-endian bytes. For example, i = 1 gives 01 00 00
            // 00 00 00 00 00.
            val counter = i.toULong()
            val counterBytes = ByteArray(8).apply {
                var c = counter
                for (j in indices) {
                    this[j] = (c and 0xFFuL).toByte()
                    c = c shr 8
                }
            }
            val prefix = "CRYPTOS_POSEIDON2_BN254_T3_RC_".toByteArray(Charsets.UTF_8)
            val input = prefix + counterBytes
            // One digest object is reused for all 80 constants, so it is reset before each input.
            md.reset()
            val hash = md.digest(input)
            // The hash is read as an unsigned little-endian number. It can exceed Fr, so it is
            // reduced on the next line.
            val value = BigInteger(1, hash.reversedArray())
            constants[i] = value.mod(Fr)
        }
        return constants
    }

    // ---- MDS matrices ----

    /**
     * External MDS (full rounds):
     * M_ext = [[2, 1, 1], [1, 2, 1], [1, 1, 2]]
     */
    private fun mdsExternal(input: Array<BigInteger>): Array<BigInteger> {
        // Adding the sum of all three elements to each one gives 2*x_i plus the other two, which
        // is the M_ext row.
        val sum = addMod(addMod(input[0], input[1]), input[2])
        return Array(T) { i -> addMod(input[i], sum) }
    }

    /**
     * Internal MDS (partial rounds):
     * M_int = [[3, 1, 1], [1, 3, 1], [1, 1, 3]], i.e. sum + 2 * x_i
     */
    private fun mdsInternal(input: Array<BigInteger>): Array<BigInteger> {
        // For example, input [1, 2, 3] has sum 6 and gives [8, 10, 12].
        val sum = addMod(addMod(input[0], input[1]), input[2])
        return Array(T) { i ->
            addMod(mulMod(BigInteger.valueOf(2), input[i]), sum)
        }
    }

    // ---- Round helpers ----

    private fun addRCFull(input: Array<BigInteger>, offset: Int): Array<BigInteger> =
        Array(T) { i -> addMod(input[i], roundConstants[offset + i]) }

    private fun addRCPartial(input: Array<BigInteger>, offset: Int): Array<BigInteger> {
        // The state is copied so the caller's array is never changed. Only slot 0 receives a
        // constant.
        val result = input.copyOf()
        result[0] = addMod(input[0], roundConstants[offset])
        return result
    }

    private fun fullRound(input: Array<BigInteger>, rcOffset: Int): Array<BigInteger> {
        var state = addRCFull(input, rcOffset)
        state = Array(T) { i -> sbox(state[i]) }
        return mdsExternal(state)
    }

    private fun partialRound(input: Array<BigInteger>, rcOffset: Int): Array<BigInteger> {
        var state = addRCPartial(input, rcOffset)
        state = state.copyOf()
        state[0] = sbox(state[0])
        return mdsInternal(state)
    }

    // ---- Permutation ----

    /**
     * Core Poseidon2 permutation on a 3-element state.
     * Structure: 4 full (all elements), 56 partial (state[0] only), 4 full
     */
    fun permute(stateIn: Array<BigInteger>): Array<BigInteger> {
        // The state is copied so the caller's array is left unchanged.
        var state = stateIn.copyOf()
        var rcPos = 0

        // Phase 1: first half full rounds
        val rFHalf = R_F / 2
        // The first 4 full rounds use constants 0..11.
        for (r in 0 until rFHalf) {
            state = fullRound(state, rcPos)
            rcPos += T
        }

        // Phase 2: partial rounds
        for (r in 0 until R_P) {
            // The 56 partial rounds use constants 12..67, one per round.
            state = partialRound(state, rcPos)
            rcPos += 1
        }

        // Phase 3: second half full rounds
        for (r in 0 until rFHalf) {
            // The last 4 full rounds use constants 68..79. This ends exactly at TOTAL_RC.
            state = fullRound(state, rcPos)
            rcPos += T
        }

        return state
    }

    // ---- Public hash functions ----

    /**
     * Hash two field elements.
     * Input state: [0, a, b] with capacity slot = 0.
     */
    fun hash2(a: BigInteger, b: BigInteger): BigInteger {
        // Inputs are reduced mod Fr, so a and a + Fr hash to the same value.
        val state = arrayOf(
            BigInteger.ZERO,
            a.mod(Fr),
            b.mod(Fr)
        )
        val out = permute(state)
        // Only state[0] is returned as the digest.
        return out[0]
    }

    /**
     * Hash three field elements.
     * Input state: [a, b, c].
     */
    fun hash3(a: BigInteger, b: BigInteger, c: BigInteger): BigInteger {
        val state = arrayOf(
            a.mod(Fr),
            b.mod(Fr),
            c.mod(Fr)
        )
        val out = permute(state)
        return out[0]
    }
}
