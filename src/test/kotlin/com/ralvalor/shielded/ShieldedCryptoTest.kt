/*
 * Checks shielded-address derivation and note handling with two well-known test phrases. The
 * repository's address must match ShieldedCrypto's derivation at index 0 and survive a Bech32m
 * round trip. A shielded note must open only with its owner's viewing key. The lysis values from
 * computeLysis are compared for repeatability and for distinctness across notes.
 */
package com.ralvalor.shielded

import androidx.test.ext.junit.runners.AndroidJUnit4
import com.ralvalor.shielded.crypto.Bech32m
import com.ralvalor.shielded.data.ShieldedCrypto
import com.ralvalor.shielded.data.ShieldedRepository
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext

@RunWith(AndroidJUnit4::class)
class ShieldedCryptoTest {
    private val crypto: ShieldedCrypto = GlobalContext.get().get()
    private val repository: ShieldedRepository = GlobalContext.get().get()
    private val alice = "abandon abandon abandon abandon abandon abandon abandon abandon abandon abandon abandon about"
    private val bob = "legal winner thank year wave sausage worth useful legal winner thank yellow"

    @Test
    fun knownMnemonicGivesAShieldedAddressThatRoundTripsThroughBech32m() = runBlocking {
        val address = repository.getShieldedAddress(alice).bech32m
        assertEquals(address, crypto.deriveAddress(alice, 0))
        // decode returns null for a bad string, so the !! fails the test there; for this address
        // the payload has 43 bytes.
        val (hrp, payload) = Bech32m.decode(address)!!
        assertEquals("zcryptos", hrp)
        assertEquals(43, payload.size)
        assertEquals(address, Bech32m.encode(hrp, payload))
        // Swapping the last character between q and p breaks the Bech32m checksum.
        val flipped = address.dropLast(1) + (if (address.last() == 'q') 'p' else 'q')
        assertNull(Bech32m.decode(flipped))
        assertNotEquals(address, crypto.deriveAddress(bob, 0))
    }

    @Test
    fun mintedNoteOpensOnlyWithItsOwnersViewingKeyAndRecomputesItsCommitment() = runBlocking {
        // The three results are the witness, the note commitment and the encrypted note.
        val (witness, commitment, encryptedNote) = repository.prepareShield(alice, 2_000_000, "").getOrThrow()
        assertEquals(repository.getShieldedAddress(alice).bech32m, witness.toAddressBech32m)

        val note = crypto.tryDecryptNote(encryptedNote, repository.getViewingKey(alice))
        assertNotNull(note)
        // The note's value is 10,000 below the 2,000,000 passed in, and it is stored as text.
        assertEquals("1990000", note!!["value"])
        // Rebuilding the commitment from the decrypted fields must give the same commitment.
        assertEquals(commitment, crypto.computeCommitment(
            note["diversifier"]!!, note["pkd"]!!, note["assetId"]!!, note["value"]!!.toLong(), note["nonce"]!!))
        assertNull(crypto.tryDecryptNote(encryptedNote, repository.getViewingKey(bob)))

        // The lysis marks a note spent: the same for the same note, different for another note.
        val nk = crypto.deriveKeyMaterial(alice)["nk"]!!
        // A second shield of the same amount must yield a different commitment.
        val second = repository.prepareShield(alice, 2_000_000, "").getOrThrow().second
        assertNotEquals(commitment, second)
        assertEquals(crypto.computeLysis(commitment, nk), crypto.computeLysis(commitment, nk))
        assertNotEquals(crypto.computeLysis(commitment, nk), crypto.computeLysis(second, nk))
    }
}
