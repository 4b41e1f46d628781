/*
 * Calls ProjectVerificationViewModel's steps directly on a project created through firstUser()'s
 * Koin. It joins the Job each step returns so the state is read only after that step ends. One
 * test signs with a fresh private key and expects all four checks PASSED and the project verified
 * on the server. The other shows that signing before any challenge leaves the state unchanged, and
 * that a challenge is refused for a contract other than the project's.
 */
package com.ralvalor.ui.screens.verification

import androidx.test.ext.junit.runners.AndroidJUnit4
import com.ralvalor.SecureStorage
import com.ralvalor.crypto.CryptoWallet
import com.ralvalor.data.remote.BackendAuthenticator
import com.ralvalor.data.remote.HermesApiClient
import com.ralvalor.data.remote.dto.CreateProjectRequest
import com.ralvalor.data.remote.dto.ProjectDto
import com.ralvalor.firstUser
import com.ralvalor.signUp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.setMain
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import java.security.SecureRandom

/** The verification steps against the backend stand-in, through the app's Koin wiring. */
@RunWith(AndroidJUnit4::class)
class ProjectVerificationViewModelTest {
    private val koin = firstUser()
    private val wallet: CryptoWallet = koin.get()
    private val vm = ProjectVerificationViewModel(koin.get(), wallet)

    /**
     * With Unconfined as Main, view model coroutines start on the calling thread; resetMain after
     * each test puts the normal main dispatcher back.
     */
    @Before fun main() = Dispatchers.setMain(Dispatchers.Unconfined)
    @After fun reset() = Dispatchers.resetMain()

    private fun project(): ProjectDto = runBlocking {
        koin.get<HermesApiClient>().createProject(CreateProjectRequest("Token", "TKN", "0x" + "ab".repeat(20), 77777777L, ""))
    }

    private fun statuses() = verificationChecks(vm.uiState.value).map { it.status }

    @Test
    fun aPrivateKeyWalletSignsWithItsKeyAndEndsVerified(): Unit = runBlocking {
        // 32 random bytes printed as 64 hex digits give a new private key on each run.
        val key = ByteArray(32).also { SecureRandom().nextBytes(it) }.joinToString("") { "%02x".format(it) }
        val address = wallet.evmAddressFromPrivateKey(key)
        koin.get<SecureStorage>().put("evm_address", address)
        // Signs in with that key, so the project created next belongs to the key's address and a
        // signature from the key can verify it.
        assertTrue(koin.get<BackendAuthenticator>().authenticate(key, isPrivateKey = true))
        val p = project()
        assertEquals(List(4) { VerificationStatus.PENDING }, statuses())

        vm.onContractAddressChange(p.contractAddress)
        vm.fetchContractInfo(p.id).join()
        assertEquals("Token", vm.uiState.value.contractName)
        assertEquals("TKN", vm.uiState.value.contractSymbol)
        vm.initVerification(p.id, address).join()
        vm.signAndComplete(p.id, key, isPrivateKey = true).join()
        assertNull(vm.uiState.value.error)
        assertEquals(VerificationStep.COMPLETE, vm.uiState.value.step)
        assertEquals(List(4) { VerificationStatus.PASSED }, statuses())
        assertTrue(koin.get<HermesApiClient>().getProject(p.id).isVerified)
    }

    @Test
    fun nothingIsSignedWithoutAChallengeAndTheChallengeNeedsTheProjectsContract(): Unit = runBlocking {
        koin.signUp()
        val mnemonic = wallet.generateMnemonic()
        val p = project()
        vm.fetchContractInfo(p.id).join()
        val before = vm.uiState.value
        vm.signAndComplete(p.id, mnemonic).join()
        // With no challenge requested, signAndComplete changes nothing, so the whole state equals
        // the copy taken before the call.
        assertEquals(before, vm.uiState.value)

        vm.onContractAddressChange("0x" + "cd".repeat(20))
        vm.initVerification(p.id, koin.get<SecureStorage>().get("evm_address")!!).join()
        // A contract other than the project's keeps the step at CONTRACT_INFO, with the refusal in
        // error and no challenge id stored.
        assertEquals(VerificationStep.CONTRACT_INFO, vm.uiState.value.step)
        assertTrue(vm.uiState.value.error!!.contains("the contract is not this project's"))
        assertNull(vm.uiState.value.challengeId)
    }
}
