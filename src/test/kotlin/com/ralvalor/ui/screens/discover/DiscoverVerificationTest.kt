/*
 * Creates two projects straight through HermesApiClient: one under the Koin from firstUser(), one
 * under secondUser()'s once it has signed up. It then walks the UI from Home's See all into each
 * project's verification: contract lookup, challenge, then signing with the app's wallet. The
 * first run ends with the project marked Verified in the list. The second ends in a refusal, and
 * the test checks that no success text appears.
 */
package com.ralvalor.ui.screens.discover

import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.ralvalor.MainActivity
import com.ralvalor.createWalletFromStart
import com.ralvalor.data.remote.HermesApiClient
import com.ralvalor.data.remote.dto.CreateProjectRequest
import com.ralvalor.firstUser
import com.ralvalor.secondUser
import com.ralvalor.signUp
import com.ralvalor.waitForText
import java.util.UUID
import kotlinx.coroutines.runBlocking
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.Koin
import org.robolectric.annotation.Config

/** From Home's "See all": Discover lists the backend's projects, and a project is verified by its owner's wallet. */
// Home does not scroll: on the default 470dp-high screen "See all" sits under the bottom bar.
@RunWith(AndroidJUnit4::class)
@Config(qualifiers = "w360dp-h800dp")
class DiscoverVerificationTest {
    @get:Rule
    val compose = createEmptyComposeRule()


    /**
     * The project is created by whichever account this Koin's client is signed in as; only the
     * name and contract vary, and the other request fields are fixed.
     */
    private fun Koin.project(name: String, contract: String) = runBlocking {
        get<HermesApiClient>().createProject(CreateProjectRequest(name, "TKN", contract, 77777777L, ""))
    }

    /**
     * A UUID without dashes is 32 hex digits, padded with 'a' to 40, so with "0x" it makes a
     * 42-character address of this run's own.
     */
    private fun newContract() = "0x" + UUID.randomUUID().toString().replace("-", "").padEnd(40, 'a')

    private fun openAndVerify(name: String, contract: String) {
        compose.waitForText(name)
        // onNode needs exactly one scrollable node on screen; the list is scrolled until the
        // project's row is composed, so it can be clicked.
        compose.onNode(hasScrollToNodeAction()).performScrollToNode(hasText(name))
        compose.onNodeWithText(name).performClick()
        compose.onNodeWithText("Contract address").performTextInput(contract)
        compose.onNodeWithText("Look up contract").performClick()
        compose.waitForText("Request challenge")
        compose.onNodeWithText("Owner").assertExists()
        compose.onNodeWithText("Request challenge").performScrollTo().performClick()
        compose.waitForText("Sign & verify")
        compose.onNodeWithText("Sign & verify").performScrollTo().performClick()
    }

    @Test
    fun theUnlockedWalletVerifiesItsProjectAndAnotherOwnersProjectIsRefused() {
        ActivityScenario.launch(MainActivity::class.java)
        compose.createWalletFromStart()

        // Names carry a random suffix so text matchers find only this run's projects, even where
        // the backend still holds earlier ones.
        val suffix = UUID.randomUUID().toString().take(8)
        val own = "Own $suffix"
        val ownContract = newContract()
        firstUser().project(own, ownContract)
        val others = "Others $suffix"
        val othersContract = newContract()
        secondUser().apply { runBlocking { signUp() } }.project(others, othersContract)

        compose.onNodeWithText("See all").performClick()
        openAndVerify(own, ownContract)
        compose.waitForText("Project verified")
        compose.onNodeWithContentDescription("Back").performClick()
        // Polls for up to 20 000 ms for one node that has both the name and the Verified
        // description, so the row counts only once it shows as verified.
        compose.waitUntil(20_000) {
            compose.onAllNodes(hasText(own) and hasContentDescription("Verified")).fetchSemanticsNodes().isNotEmpty()
        }

        // The app's wallet signs for a project another wallet owns: the backend refuses it.
        openAndVerify(others, othersContract)
        compose.waitForText("the claimed owner does not own the contract", substring = true)
        compose.onNodeWithText("FAILED").assertExists()
        compose.onNodeWithText("Project verified").assertDoesNotExist()
    }
}
