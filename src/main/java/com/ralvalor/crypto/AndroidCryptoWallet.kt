/*
 * Turns a BIP39 mnemonic or a raw secp256k1 private key into EVM and Cosmos addresses, signatures
 * and a password-encrypted keystore. Methods that take a mnemonic go through credentials, which
 * normalizes the words, seeds with an empty passphrase and derives the single key at path. Methods
 * that take a private key go through keyPairFromPrivate instead. Cosmos addresses reuse that same
 * key: the public key is compressed, hashed with SHA-256 then RIPEMD-160, regrouped into 5-bit
 * values and Bech32-encoded with the caller's prefix. encryptMnemonic and decryptMnemonic share
 * deriveKey, so a keystore opens only with its password plus the salt and nonce stored beside it.
 */
package com.ralvalor.crypto

import android.util.Base64
import java.math.BigDecimal
import java.math.BigInteger
import java.nio.charset.StandardCharsets
import java.security.MessageDigest
import java.security.SecureRandom
import javax.crypto.AEADBadTagException
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec
import org.bouncycastle.crypto.digests.RIPEMD160Digest
import org.bouncycastle.crypto.generators.Argon2BytesGenerator
import org.bouncycastle.crypto.params.Argon2Parameters
import org.web3j.crypto.Bip32ECKeyPair
import org.web3j.crypto.Credentials
import org.web3j.crypto.ECKeyPair
import org.web3j.crypto.Hash
import org.web3j.crypto.MnemonicUtils
import org.web3j.crypto.RawTransaction
import org.web3j.crypto.Sign
import org.web3j.crypto.StructuredDataEncoder
import org.web3j.crypto.TransactionEncoder
import org.web3j.crypto.WalletUtils
import org.web3j.utils.Numeric

/**
 * Implementation of [CryptoWallet] backed by BIP39/BIP44 (via web3j),
 * Argon2id + AES-GCM keystore, and minimal Bech32/RIPEMD160 for Cosmos.
 */
class AndroidCryptoWallet : CryptoWallet {

    /**
     * One generator supplies the mnemonic entropy, every keystore salt and every GCM nonce.
     */
    private val random = SecureRandom()

    override fun generateMnemonic(): String {
        // BIP39 appends a 4-bit checksum, so 128 + 4 = 132 bits split into twelve 11-bit word
        // indexes.
        val entropy = ByteArray(16) // 128 bits -> 12 words
        random.nextBytes(entropy)
        return MnemonicUtils.generateMnemonic(entropy)
    }

    /**
     * The same trim and lowercase are applied in credentials and deriveAccounts, so a phrase that
     * passes here derives the same keys there.
     */
    override fun isValidMnemonic(mnemonic: String): Boolean =
        MnemonicUtils.validateMnemonic(mnemonic.trim().lowercase())

    // m/44'/60'/0'/0/0
    private val path = intArrayOf(
        44 or Bip32ECKeyPair.HARDENED_BIT,
        60 or Bip32ECKeyPair.HARDENED_BIT,
        0 or Bip32ECKeyPair.HARDENED_BIT,
        0,
        0
    )

    /**
     * The key is the uncompressed public key as x then y, with no 04 byte, printed from a
     * BigInteger, so leading zero bytes are not kept.
     */
    override fun publicKeyHex(mnemonic: String): String {
        val kp = credentials(mnemonic).ecKeyPair
        return Numeric.toHexStringWithPrefix(kp.publicKey)
    }

    override fun evmAddress(mnemonic: String): String = credentials(mnemonic).address

    private fun credentials(mnemonic: String): Credentials {
        // The BIP39 passphrase is always empty, so any wallet using a passphrase derives different
        // keys. The words are trimmed and lowercased first, as isValidMnemonic and deriveAccounts
        // take them.
        val seed = MnemonicUtils.generateSeed(mnemonic.trim().lowercase(), "")
        // The 64-byte seed gives the BIP32 master key, and the next line walks path from it, with
        // the first three levels hardened.
        val master = Bip32ECKeyPair.generateKeyPair(seed)
        val derived = Bip32ECKeyPair.deriveKeyPair(master, path)
        return Credentials.create(derived)
    }

    /**
     * The key comes from the m/44'/60' path used for EVM, so the Cosmos address and evmAddress
     * share one private key.
     */
    override fun cosmosAddress(mnemonic: String, prefix: String): String {
        val creds = credentials(mnemonic)
        // Padding to 64 bytes lets compress split x and y at byte 32 even when x begins with zero
        // bytes.
        val pub = Numeric.toBytesPadded(creds.ecKeyPair.publicKey, 64)
        val compressed = compress(pub)
        val hash = sha256ripemd160(compressed)
        // The 20-byte hash is 160 bits, exactly 32 five-bit groups, so padding adds nothing here.
        val fiveBit = convertBits(hash, 8, 5, true)
        return Bech32.encode(prefix, fiveBit)
    }

    override fun evmAddressFromPrivateKey(privateKeyHex: String): String =
        Credentials.create(keyPairFromPrivate(privateKeyHex)).address

    /**
     * Checks only the form: after trimming and an optional 0x, exactly 64 hex digits.
     */
    override fun isValidPrivateKey(privateKeyHex: String): Boolean {
        val clean = privateKeyHex.trim().removePrefix("0x")
        return clean.matches(Regex("^[0-9a-fA-F]{64}$"))
    }

    override fun isValidEvmAddress(address: String): Boolean = WalletUtils.isValidAddress(address.trim())

    /**
     * Same pipeline as cosmosAddress, fed by an explicit key instead of a mnemonic.
     */
    override fun cosmosAddressFromPrivateKey(privateKeyHex: String, prefix: String): String {
        val kp = keyPairFromPrivate(privateKeyHex)
        val pub = Numeric.toBytesPadded(kp.publicKey, 64)
        val compressed = compress(pub)
        val hash = sha256ripemd160(compressed)
        val fiveBit = convertBits(hash, 8, 5, true)
        return Bech32.encode(prefix, fiveBit)
    }

    private fun keyPairFromPrivate(privateKeyHex: String): ECKeyPair {
        val clean = privateKeyHex.trim().removePrefix("0x")
        // The hex is read as an unsigned integer, and ECKeyPair.create computes the matching
        // public key from it.
        return ECKeyPair.create(Numeric.toBigInt(clean))
    }

    override fun signEvmTransfer(
        secret: String,
        isPrivateKey: Boolean,
        chainId: Long,
        nonce: Long,
        gasPrice: Long,
        gasLimit: Long,
        toAddress: String,
        amountDecimal: String,
        decimals: Int
    ): String {
        // isPrivateKey decides whether secret is read as hex key or as mnemonic words.
        val creds = if (isPrivateKey) {
            Credentials.create(keyPairFromPrivate(secret))
        } else {
            credentials(secret)
        }
        // Human-readable amount scaled to the token's smallest unit
        val value = BigDecimal(amountDecimal).movePointRight(decimals).toBigInteger()
        // Worked value from the line above: "1.5" with decimals 18 gives 1500000000000000000.
        // toBigInteger drops any digits past decimals, so "0.129" with 2 decimals gives 12.
        val rawTx = RawTransaction.createEtherTransaction(
            BigInteger.valueOf(nonce),
            BigInteger.valueOf(gasPrice),
            BigInteger.valueOf(gasLimit),
            toAddress,
            value
        )
        // With chainId, signing follows EIP-155 and folds the chain id into v, so the signature
        // holds only on that chain. The result is the RLP-encoded signed legacy transaction.
        val signed = TransactionEncoder.signMessage(rawTx, chainId, creds)
        return Numeric.toHexString(signed)
    }

    override fun signEvmContractCall(
        secret: String, isPrivateKey: Boolean, chainId: Long, nonce: Long, gasPrice: Long, gasLimit: Long, toAddress: String, valueWei: String, dataHex: String
    ): String {
        // valueWei is parsed as a base-10 integer string, and dataHex goes in as call data, such
        // as the output of bridgeLockCalldata.
        val creds = if (isPrivateKey) Credentials.create(keyPairFromPrivate(secret)) else credentials(secret)
        val rawTx = RawTransaction.createTransaction(
            BigInteger.valueOf(nonce), BigInteger.valueOf(gasPrice), BigInteger.valueOf(gasLimit), toAddress, BigInteger(valueWei), dataHex
        )
        val signed = TransactionEncoder.signMessage(rawTx, chainId, creds)
        return Numeric.toHexString(signed)
    }

    override fun signMessageWithPrivateKey(privateKeyHex: String, message: String): String =
        signMessageWithPrivateKey(privateKeyHex, message.toByteArray(StandardCharsets.UTF_8))

    override fun signMessageWithPrivateKey(privateKeyHex: String, message: ByteArray): String {
        val kp = keyPairFromPrivate(privateKeyHex)
        // The length in the prefix is the message's byte count (EIP-191).
        val prefix = "\u0019Ethereum Signed Message:\n${message.size}"
        val fullMessage = prefix.toByteArray(StandardCharsets.UTF_8) + message
        val hash = Hash.sha3(fullMessage)
        // false tells Sign not to hash again, since hash is already the Keccak digest.
        val sig = Sign.signMessage(hash, kp, false)

        // Layout is r (32 bytes), s (32 bytes), then v (1 byte), 65 in all. The other signing
        // methods here build it the same way.
        val result = ByteArray(65)
        System.arraycopy(sig.r, 0, result, 0, 32)
        System.arraycopy(sig.s, 0, result, 32, 32)
        result[64] = sig.v[0]

        return Numeric.toHexString(result)
    }

    /**
     * The key is rebuilt from the password and stored salt. GCM checks the 16-byte tag at the end
     * of the ciphertext, so a wrong password or altered data fails in doFinal instead of yielding
     * text.
     */
    override fun decryptMnemonic(keystore: EncryptedKeystore, password: String): String {
        val salt = Base64.decode(keystore.salt, Base64.NO_WRAP)
        val nonce = Base64.decode(keystore.nonce, Base64.NO_WRAP)
        val ciphertext = Base64.decode(keystore.ciphertext, Base64.NO_WRAP)
        val key = deriveKey(password, salt)
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        cipher.init(Cipher.DECRYPT_MODE, SecretKeySpec(key, "AES"), GCMParameterSpec(128, nonce))
        val plain = try {
            cipher.doFinal(ciphertext)
        } catch (e: AEADBadTagException) {
            // Android's provider (Conscrypt) words a failed tag check as "BAD_DECRYPT"; callers
            // tell a wrong password by "tag" in the message, as other providers word it.
            throw AEADBadTagException("Tag mismatch")
        }
        return String(plain, StandardCharsets.UTF_8)
    }

    override fun encryptMnemonic(mnemonic: String, password: String): EncryptedKeystore {
        // A fresh 32-byte salt per keystore means one password yields a different AES key in each
        // keystore.
        val salt = ByteArray(32)
        random.nextBytes(salt)
        val key = deriveKey(password, salt)

        // A fresh 12-byte nonce per call keeps any key and nonce pair from repeating.
        val nonce = ByteArray(12)
        random.nextBytes(nonce)
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(key, "AES"), GCMParameterSpec(128, nonce))
        // The cipher appends the 128-bit tag to the ciphertext, where decryptMnemonic expects it.
        val ciphertext = cipher.doFinal(mnemonic.toByteArray(StandardCharsets.UTF_8))

        return EncryptedKeystore(
            ciphertext = Base64.encodeToString(ciphertext, Base64.NO_WRAP),
            nonce = Base64.encodeToString(nonce, Base64.NO_WRAP),
            salt = Base64.encodeToString(salt, Base64.NO_WRAP)
        )
    }

    override fun deriveAccounts(mnemonic: String, account: Int, index: Int): WalletAccounts {
        // The words are normalized as in credentials before derivation.
        return MultiChainDerivation.derive(mnemonic.trim().lowercase(), "cryptos", account, index)
    }

    /**
     * Result is the 4-byte selector plus three 32-byte words, 100 bytes, as 0x-prefixed hex.
     */
    override fun bridgeLockCalldata(amountWei: String, destChainId: Long, destAddress20Hex: String): String {
        // selector = keccak256("lock(uint256,uint64,bytes20)")[:4]
        val sig = "lock(uint256,uint64,bytes20)".toByteArray(Charsets.UTF_8)
        val selector = Hash.sha3(sig).copyOfRange(0, 4)

        // amountWei -> uint256 (32 bytes big-endian, padded)
        val amount = Numeric.toBytesPadded(BigInteger(amountWei), 32)

        // destChainId -> uint64 (right-aligned in 32-byte word)
        val chainWord = Numeric.toBytesPadded(BigInteger.valueOf(destChainId), 32)

        // destAddress20Hex -> bytes20 left-aligned in 32-byte word
        val destRaw = Numeric.hexStringToByteArray(destAddress20Hex)
        // Any input that does not decode to 40 hex digits stops here with
        // IllegalArgumentException.
        require(destRaw.size == 20) { "destAddress must be 20 bytes" }
        val destWord = ByteArray(32)
        System.arraycopy(destRaw, 0, destWord, 0, 20)

        val calldata = selector + amount + chainWord + destWord
        return Numeric.toHexString(calldata)
    }

    override fun signTypedData(mnemonic: String, typedDataJson: String): String {
        val creds = credentials(mnemonic)
        // hashStructuredData yields the EIP-712 digest over the JSON's domain and message, which
        // is signed without further hashing.
        val encoder = StructuredDataEncoder(typedDataJson)
        val hash = encoder.hashStructuredData()
        val sig = Sign.signMessage(hash, creds.ecKeyPair, false)
        val bytes = ByteArray(65)
        System.arraycopy(sig.r, 0, bytes, 0, 32)
        System.arraycopy(sig.s, 0, bytes, 32, 32)
        bytes[64] = sig.v[0]
        return Numeric.toHexString(bytes)
    }

    override fun signMessage(mnemonic: String, message: String): String =
        signMessage(mnemonic, message.toByteArray(StandardCharsets.UTF_8))

    /**
     * Same steps as signMessageWithPrivateKey, except the key comes from the mnemonic.
     */
    override fun signMessage(mnemonic: String, message: ByteArray): String {
        val creds = credentials(mnemonic)
        // The message is hashed in EIP-191 "Ethereum Signed Message" form, with its byte count.
        val prefix = "\u0019Ethereum Signed Message:\n${message.size}"
        val fullMessage = prefix.toByteArray(StandardCharsets.UTF_8) + message
        val hash = Hash.sha3(fullMessage)
        val sig = Sign.signMessage(hash, creds.ecKeyPair, false)
        val sigBytes = ByteArray(65)
        System.arraycopy(sig.r, 0, sigBytes, 0, 32)
        System.arraycopy(sig.s, 0, sigBytes, 32, 32)
        sigBytes[64] = sig.v[0]
        return Numeric.toHexString(sigBytes)
    }

    /**
     * Solana signing is delegated with the words normalized as everywhere else.
     */
    override fun signSolanaMessage(mnemonic: String, message: ByteArray): ByteArray {
        return MultiChainDerivation.signSolana(mnemonic.trim().lowercase(), message)
    }

    /**
     * Input is x then y. The SEC1 compressed form keeps x behind 02 for even y or 03 for odd y,
     * and y's parity is the low bit of its last byte.
     */
    private fun compress(pubKey: ByteArray): ByteArray {
        val x = pubKey.copyOf(32)
        val y = pubKey.copyOfRange(32, 64)
        val prefix = if ((y.last().toInt() and 1) == 0) 0x02.toByte() else 0x03.toByte()
        return ByteArray(33).also {
            it[0] = prefix
            System.arraycopy(x, 0, it, 1, 32)
        }
    }

    /**
     * Cosmos account hash: RIPEMD-160 over SHA-256, giving 20 bytes.
     */
    private fun sha256ripemd160(data: ByteArray): ByteArray {
        val sha = MessageDigest.getInstance("SHA-256").digest(data)
        val ripemd = RIPEMD160Digest()
        ripemd.update(sha, 0, sha.size)
        val out = ByteArray(20)
        ripemd.doFinal(out, 0)
        return out
    }

    /**
     * Regroups a bit stream from fromBits-wide to toBits-wide values, most significant first.
     * Example: 20 bytes (160 bits) at 8 to 5 give 32 values with no remainder.
     */
    private fun convertBits(data: ByteArray, fromBits: Int, toBits: Int, pad: Boolean): ByteArray {
        var acc = 0
        var bits = 0
        val ret = ArrayList<Byte>()
        val maxV = (1 shl toBits) - 1
        for (b in data) {
            // Only the low bits of acc are ever read through maxV, so bits shifted off the top of
            // the Int never matter.
            acc = (acc shl fromBits) or (b.toInt() and 0xff)
            bits += fromBits
            while (bits >= toBits) {
                bits -= toBits
                ret.add(((acc shr bits) and maxV).toByte())
            }
        }
        if (pad && bits > 0) {
            // Leftover bits are left-aligned and zero-filled. For example, 3 spare bits 101 become
            // 10100.
            ret.add(((acc shl (toBits - bits)) and maxV).toByte())
        }
        return ret.toByteArray()
    }

    // Argon2id key derivation (t=3, m=64 MiB, p=4) producing a 32-byte AES key.
    private fun deriveKey(password: String, salt: ByteArray): ByteArray {
        // Argon2id's memory and time cost make each password guess expensive to compute.
        val params = Argon2Parameters.Builder(Argon2Parameters.ARGON2_id)
            .withSalt(salt)
            .withParallelism(4)
            .withMemoryAsKB(65536) // 64 MiB
            .withIterations(3)
            .build()
        val generator = Argon2BytesGenerator()
        generator.init(params)
        val key = ByteArray(32)
        // The same password and salt always give the same 32 bytes, which lets decryptMnemonic
        // rebuild the encryption key.
        generator.generateBytes(password.toCharArray(), key)
        return key
    }

    /** Minimal Bech32 implementation (BIP-173 / Cosmos variant with constant 1). */
    object Bech32 {
        /**
         * Each 5-bit value, 0 to 31, indexes one character.
         */
        private const val CHARSET = "qpzry9x8gf2tvdw0s3jn54khce6mua7l"
        private val GENERATOR = intArrayOf(0x3b6a57b2, 0x26508e6d, 0x1ea119fa, 0x3d4233dd, 0x2a1462b3)

        private fun polymod(values: ByteArray): Int {
            // The checksum state starts at 1, as BIP-173 defines.
            var chk = 1
            for (v in values) {
                // top keeps the five bits above bit 25 before the shift drops them.
                val top = chk shr 25
                // Kotlin's named infix calls share one precedence and group from the left, so this
                // reads (chk and 0x1ffffff) shl 5. The upper bits were already captured in top and
                // are folded back in through GENERATOR.
                chk = (chk and 0x1ffffff shl 5) xor v.toInt()
                for (i in 0 until 5) {
                    if ((top shr i) and 1 != 0) {
                        chk = chk xor GENERATOR[i]
                    }
                }
            }
            return chk
        }

        private fun expand(hrp: String): ByteArray {
            // Example: "cosmos" expands to 6 high parts, a 0, then 6 low parts, 13 values.
            val ret = ByteArray(hrp.length * 2 + 1)
            for (i in hrp.indices) {
                ret[i] = (hrp[i].code shr 5).toByte()
            }
            ret[hrp.length] = 0
            for (i in hrp.indices) {
                ret[hrp.length + 1 + i] = (hrp[i].code and 0x1f).toByte()
            }
            return ret
        }

        private fun checksum(hrp: String, data: ByteArray): ByteArray {
            // Six zero values reserve the slots the checksum will fill.
            val values = expand(hrp) + data + ByteArray(6)
            // XOR with 1 is the BIP-173 Bech32 constant.
            val polymod = polymod(values) xor 1
            val ret = ByteArray(6)
            for (i in 0 until 6) {
                // Reads six 5-bit groups from the 30-bit result, highest first.
                ret[i] = ((polymod shr (5 * (5 - i))) and 31).toByte()
            }
            return ret
        }

        fun encode(hrp: String, data: ByteArray): String {
            val combined = data + checksum(hrp, data)
            // "1" separates prefix from data. Every value must be 0 to 31 to index CHARSET, which
            // convertBits output meets.
            return hrp + "1" + combined.map { CHARSET[it.toInt()] }.joinToString("")
        }
    }
}
