/*
 * Checks CryptoWallet from the Koin container against the well-known all-abandon test phrase. It
 * covers mnemonic generation and checksum validation, password encryption of the secret, per-chain
 * address derivation, input normalisation, and EVM message and transaction signing. Signatures are
 * checked by recovering the signer with web3j rather than by comparing bytes.
 */
package com.ralvalor.crypto

import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.web3j.crypto.Keys
import org.web3j.crypto.Sign
import org.web3j.crypto.SignedRawTransaction
import org.web3j.crypto.TransactionDecoder
import org.web3j.utils.Numeric
import java.math.BigInteger

@RunWith(AndroidJUnit4::class)
class CryptoWalletTest {
    private val wallet: CryptoWallet = GlobalContext.get().get()
    private val known = "abandon abandon abandon abandon abandon abandon abandon abandon abandon abandon abandon about"

    @Test
    fun newMnemonicIsValidAndAChangedWordIsNot() {
        val words = wallet.generateMnemonic().split(" ")
        assertEquals(12, words.size)
        assertTrue(wallet.isValidMnemonic(words.joinToString(" ")))
        // The known phrase with its last word changed fails the checksum.
        assertFalse(wallet.isValidMnemonic(known.replace("about", "abandon")))
    }

    @Test
    fun secretComesBackOnlyWithItsPassword() {
        val keystore = wallet.encryptSecret(known, "correct horse")
        assertEquals(known, wallet.decryptSecret(keystore, "correct horse"))
        // A wrong password must throw rather than return some other text.
        assertThrows(Exception::class.java) { wallet.decryptSecret(keystore, "wrong horse") }
    }

    @Test
    fun knownMnemonicGivesItsChainsAddresses() {
        val accounts = wallet.deriveAccounts(known)
        assertEquals("0x9858EfFD232B4033E47d90003D41EC34EcaEda94", accounts.evmNative)
        assertEquals("bc1qcr8te4kr609gcawutmrza0j4xv80jy8z306fyu", accounts.btc.nativeSegwit)
        assertEquals("37VucYSaXLCAsxYyAPfbSi9eh4iEcbShgf", accounts.btc.nestedSegwit)
        assertEquals("1LqBGSKuX5yYUonjxT5qGfpUsXKYYWeabA", accounts.btc.legacy)
        assertEquals("bc1p5cyxnuxmeuwuvkwfem96lqzszd02n6xdcjrs20cac6yqjjwudpxqkedrcr", accounts.btc.taproot)
        // Applying checksum casing to the result of evmAddress makes the comparison ignore letter
        // case.
        assertEquals(accounts.evmNative, wallet.evmAddress(known).let(Keys::toChecksumAddress))
    }

    @Test
    fun phraseTypedWithCapitalsAndSpacesGivesTheSameWallet() {
        // The leading space, the capitals and the trailing newline must be normalised before
        // validation and derivation.
        val typed = " ${known.uppercase()}\n"
        assertTrue(wallet.isValidMnemonic(typed))
        assertEquals(wallet.evmAddress(known), wallet.evmAddress(typed))
    }

    @Test
    fun signedMessageAndTransferRecoverToTheWallet() {
        val address = wallet.evmAddress(known)
        val sig = Numeric.hexStringToByteArray(wallet.signMessage(known, "hello"))
        // The 65 bytes are r, then s, then v at index 64; prefixed-message recovery yields the
        // public key, and Keys.getAddress gives lowercase hex without the 0x.
        val data = Sign.SignatureData(sig[64], sig.copyOfRange(0, 32), sig.copyOfRange(32, 64))
        val signer = "0x" + Keys.getAddress(Sign.signedPrefixedMessageToKey("hello".toByteArray(), data))
        assertEquals(address.lowercase(), signer)

        // 1.5 with 18 decimals becomes 1.5 × 10^18 = 1500000000000000000 base units, which is
        // checked on the decoded transaction below along with the chain id and the sender.
        val raw = wallet.signEvmTransfer(known, false, 77777777L, 3L, 1_000_000_000L, 21_000L,
            "0x000000000000000000000000000000000000dEaD", "1.5", 18)
        val tx = TransactionDecoder.decode(raw) as SignedRawTransaction
        assertEquals(address.lowercase(), tx.from.lowercase())
        assertEquals(77777777L, tx.chainId)
        assertEquals(BigInteger("1500000000000000000"), tx.value)
    }
}
