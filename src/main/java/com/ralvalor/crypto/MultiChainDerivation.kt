package com.ralvalor.crypto

import org.bouncycastle.crypto.digests.RIPEMD160Digest
import org.bouncycastle.crypto.params.Ed25519PrivateKeyParameters
import org.bouncycastle.crypto.signers.Ed25519Signer
import org.web3j.crypto.Bip32ECKeyPair
import org.web3j.crypto.Hash
import org.web3j.crypto.Keys
import org.web3j.crypto.MnemonicUtils
import org.web3j.utils.Numeric
import java.math.BigInteger
import java.security.MessageDigest
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/**
 * Derives all chain addresses from a BIP-39 mnemonic. The mnemonic never leaves the device.
 */
object MultiChainDerivation {

    /** Derive all chain addresses for `account'`, address index `index` of the given mnemonic. */
    fun derive(mnemonic: String, prefix: String, account: Int, index: Int): WalletAccounts {
        // Empty BIP-39 passphrase, so every address here depends only on the mnemonic words.
        val seed = MnemonicUtils.generateSeed(mnemonic, "")
        val master = Bip32ECKeyPair.generateKeyPair(seed)
        // Coin type 118 path: m/44'/118'/account'/0/index.
        val leaf = derivePath(master, intArrayOf(
            hardened(44), hardened(118), hardened(account), 0, index))
        // cryptos address: bech32(ripemd160(sha256(compressed_pubkey)))
        val cosmosHash = hash160(compressed(leaf.publicKey))
        // Payload is the 20-byte hash160 regrouped to 32 five-bit values (160/5), no witness
        // version.
        val cryptos = Bech32.encode(prefix, convertBits(cosmosHash, 8, 5, true), Bech32.Encoding.BECH32)
        // The same hash160 shown as a checksummed hex address.
        val cosmosHex = Keys.toChecksumAddress(Numeric.toHexString(cosmosHash))

        // EVM: m/44'/60'/account'/0/index
        val evmKey = derivePath(master, intArrayOf(
            hardened(44), hardened(60), hardened(account), 0, index))
        // Keccak of the 64-byte x||y key; the last 20 bytes (12..31) are the address.
        val addr = Hash.sha3(Numeric.toBytesPadded(evmKey.publicKey, 64)).copyOfRange(12, 32)
        val evm = Keys.toChecksumAddress(Numeric.toHexString(addr))

        // Solana: Ed25519, SLIP-10 at m/44'/501'/index' (each path element hardened).
        // `account` is unused here.
        val solKey = slip10Ed25519(seed, intArrayOf(44, 501, index))
        // Offset 0 reads the 32-byte secret from the start of solKey.
        val solPub = Ed25519PrivateKeyParameters(solKey, 0).generatePublicKey().encoded
        val sol = Base58.encode(solPub)

        // BTC: one key per script type from its BIP purpose path (44, 49, 84, 86).
        val p2sh = derivePath(master, intArrayOf(hardened(49), hardened(0), hardened(account), 0, index)).publicKey
        // Each script type uses its own purpose path, so the four BTC addresses come from
        // different keys.
        val p2wpkh = derivePath(master, intArrayOf(hardened(84), hardened(0), hardened(account), 0, index)).publicKey
        val p2pkh = derivePath(master, intArrayOf(hardened(44), hardened(0), hardened(account), 0, index)).publicKey
        val btc = BtcAddresses(
            taproot = btcTaproot(compressed(derivePath(master, intArrayOf(hardened(86), hardened(0), hardened(account), 0, index)).publicKey)),
            nativeSegwit = Bech32.encodeSegwit("bc", 0, hash160(compressed(p2wpkh))),
            nestedSegwit = btcNestedSegwit(hash160(compressed(p2sh))),
            legacy = btcLegacy(hash160(compressed(p2pkh))))
        // Argument order must match the WalletAccounts constructor: cryptos, evm, cosmosHex, sol,
        // btc.
        return WalletAccounts(cryptos, evm, cosmosHex, sol, btc)
    }

    /**
     * Sign a raw message with the Solana ed25519 key at m/44'/501'/[solanaAccount]'. Pass the
     * same value as the `index` given to [derive] so the key matches the address shown there.
     */
    fun signSolana(mnemonic: String, message: ByteArray, solanaAccount: Int = 0): ByteArray {
        val seed = MnemonicUtils.generateSeed(mnemonic, "")
        // Must use the same path as derive(), with solanaAccount in the index slot, or the
        // signature won't match the shown address.
        val key = slip10Ed25519(seed, intArrayOf(44, 501, solanaAccount))
        val signer = Ed25519Signer()
        signer.init(true, Ed25519PrivateKeyParameters(key, 0))
        signer.update(message, 0, message.size)
        return signer.generateSignature()
    }

    /**
     * Sets bit 31; e.g. hardened(44) = 0x8000002C.
     */
    private fun hardened(i: Int) = i or Int.MIN_VALUE
    private fun derivePath(master: Bip32ECKeyPair, path: IntArray): Bip32ECKeyPair =
        Bip32ECKeyPair.deriveKeyPair(master, path)

    /** SLIP-10 ed25519: HMAC-SHA512("ed25519 seed", seed) → (32-byte key, 32-byte chain code), then
     *  for each path index `il = HMAC(chain, 0x00 || key || BE32(idx|0x80000000))`; key ← il[0:32],
     *  chain ← il[32:64]. Returns the 32-byte secret scalar. */
    private fun slip10Ed25519(seed: ByteArray, path: IntArray): ByteArray {
        // Master key and chain code come from HMAC with this fixed key string over the seed.
        var i = hmacSha512("ed25519 seed".toByteArray(Charsets.UTF_8), seed)
        var key = i.copyOfRange(0, 32)
        var chain = i.copyOfRange(32, 64)
        for (idx in path) {
            // Every element is forced hardened, since ed25519 SLIP-10 has no non-hardened
            // derivation; the 0x00 prefix pads the key to 33 bytes.
            val data = byteArrayOf(0x00) + key + intToBE(idx.toLong().or(0x80000000L).toInt())
            i = hmacSha512(chain, data)
            key = i.copyOfRange(0, 32)
            chain = i.copyOfRange(32, 64)
        }
        return key
    }

    private fun hmacSha512(key: ByteArray, data: ByteArray): ByteArray =
        Mac.getInstance("HmacSHA512").also { it.init(SecretKeySpec(key, "HmacSHA512")) }.doFinal(data)

    private fun intToBE(v: Int) = byteArrayOf(
        (v ushr 24).toByte(), (v ushr 16).toByte(), (v ushr 8).toByte(), v.toByte())

    /** 33-byte compressed secp256k1 pubkey from web3j's 64-byte x||y public-key scalar. */
    private fun compressed(pub64: BigInteger): ByteArray {
        // Pads to 64 bytes so x and y each get exactly 32, even with leading zeros.
        val bytes = Numeric.toBytesPadded(pub64, 64)
        val x = bytes.copyOfRange(0, 32); val y = bytes.copyOfRange(32, 64)
        // Prefix is 0x03 for odd y, 0x02 for even y.
        return byteArrayOf(if (BigInteger(1, y).testBit(0)) 0x03 else 0x02) + x
    }
    /** BTC address builders, one per script type. */
    private fun btcTaproot(compressed33: ByteArray): String =
        Bech32.encodeSegwit("bc", 1, TaprootTweak.outputKey(compressed33.copyOfRange(1, 33)))
    /**
     * Hashes the redeem script 0x00 0x14 || hash160 (witness v0, 20-byte push); version byte 0x05
     * marks P2SH.
     */
    private fun btcNestedSegwit(hash160: ByteArray): String =
        Base58.checkEncode(byteArrayOf(0x05) + hash160(byteArrayOf(0x00, 0x14.toByte()) + hash160))
    /**
     * Version byte 0x00 marks P2PKH.
     */
    private fun btcLegacy(hash160: ByteArray): String =
        Base58.checkEncode(byteArrayOf(0x00) + hash160)

    // --- Hash helpers ---
    private fun sha256(d: ByteArray) = MessageDigest.getInstance("SHA-256").digest(d)
    /**
     * RIPEMD-160 output is always 20 bytes.
     */
    private fun ripemd160(d: ByteArray) = RIPEMD160Digest().let {
        it.update(d, 0, d.size); ByteArray(20).also { o -> it.doFinal(o, 0) }
    }
    private fun hash160(d: ByteArray) = ripemd160(sha256(d))
}
