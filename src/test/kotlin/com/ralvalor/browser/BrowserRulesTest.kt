/*
 * Checks browser behaviour on components from the globally started Koin container: address-bar
 * resolution, phishing assessment, tab bookkeeping, and the Web3 request handler for EVM and
 * Solana calls. The Web3 tests store an account address in SecureStorage, and the signing tests
 * also put the known phrase into WalletSession, before building a DefaultWeb3RequestHandler. They
 * then compare the JSON text that handle returns with signatures computed directly or verified
 * with Bouncy Castle. Name records are written through register before resolving, so resolution
 * depends on that HTTP call succeeding first.
 */
package com.ralvalor.browser

import androidx.test.ext.junit.runners.AndroidJUnit4
import com.ralvalor.SecureStorage
import com.ralvalor.crypto.CryptoWallet
import com.ralvalor.crypto.WalletSession
import com.ralvalor.data.chain.KnownChains
import com.ralvalor.ui.screens.browser.BrowserViewModel
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonPrimitive
import org.bouncycastle.crypto.params.Ed25519PublicKeyParameters
import org.bouncycastle.crypto.signers.Ed25519Signer
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.web3j.utils.Numeric

/** The rules under the browser's jobs, on the parts as Koin makes them. */
@RunWith(AndroidJUnit4::class)
class BrowserRulesTest {
    /**
     * Koin must already be started when this class is constructed, because GlobalContext.get()
     * throws otherwise.
     */
    private val koin = GlobalContext.get()
    /**
     * A valid twelve-word phrase whose derived EVM address is knownEvm, as CryptoWalletTest
     * asserts.
     */
    private val known = "abandon abandon abandon abandon abandon abandon abandon abandon abandon abandon abandon about"
    private val knownEvm = "0x9858EfFD232B4033E47d90003D41EC34EcaEda94"

    @Test
    fun addressBarInputsResolveByTheirKind() = runBlocking {
        val owner = "0x5555555555555555555555555555555555555555"
        // The record sets an owner and a content hash, and both are expected back from the
        // named-scheme cases below.
        register("docs.cryptos", """{"owner":"$owner","contentHash":"bafydocs"}""")
        val resolver = koin.get<UrlResolver>()
        assertEquals("https://example.com/a", resolver.resolve("example.com/a").loadUrl)
        assertEquals("https://duckduckgo.com/?q=cheap+tokens", resolver.resolve("cheap tokens").loadUrl)
        assertEquals("https://ipfs.io/ipfs/bafy/x", resolver.resolve("ipfs://bafy/x").loadUrl)
        // Either scheme names the record; its content hash goes to the IPFS gateway with the path.
        for (input in listOf("cryptos://docs.cryptos/guide", "hermes://docs.cryptos/guide")) {
            val named = resolver.resolve(input)
            assertEquals("https://ipfs.io/ipfs/bafydocs/guide", named.loadUrl)
            assertEquals(owner, named.onChainOwner)
        }
        // A record with a field the app doesn't read still resolves.
        register("blog.cryptos", """{"owner":"$owner","originUrl":"https://blog.example.org","ttl":3600}""")
        assertEquals("https://blog.example.org", resolver.resolve("blog.cryptos").loadUrl)
        // A name with no record goes to the portal, unverified.
        val unknown = resolver.resolve("nobody.cryptos")
        assertEquals("https://portal.example", unknown.loadUrl)
        assertNull(unknown.onChainOwner)
    }

    @Test
    fun aBrandInASubdomainOfAnotherDomainIsDanger() {
        // assess gets the full URL, the host and the scheme; the brand name appears only as a
        // subdomain label of a different registered domain, which must rate DANGER.
        val trust = koin.get<TrustEngine>().assess("https://metamask.wallet-check.com", "metamask.wallet-check.com", "https")
        assertEquals(TrustLevel.DANGER, trust.level)
    }

    @Test
    fun closingATabBeforeTheActiveOneKeepsItActive() {
        // Koin resolves the three constructor arguments by type.
        val browser = BrowserViewModel(koin.get(), koin.get(), koin.get())
        browser.newTab()
        browser.newTab()
        // Index 1 is active, and closing index 0 shifts it to index 0, so the check by id passes
        // only if the selection follows the tab instead of staying at index 1.
        browser.selectTab(1)
        browser.closeTab(0)
        assertEquals("tab-1", browser.uiState.value.activeTab.id)
    }

    @Test
    fun ethAccountsShowsTheAccountOnlyToAConnectedSite() = runBlocking {
        koin.get<SecureStorage>().put("evm_address", knownEvm)
        val handler = DefaultWeb3RequestHandler(koin.get(), { "test" }, { true })
        // The address is already stored, yet eth_accounts returns an empty JSON array until
        // eth_requestAccounts has run on this handler.
        assertEquals("[]", handler.handle("eth_accounts", params()))
        handler.handle("eth_requestAccounts", params())
        assertEquals("[\"$knownEvm\"]", handler.handle("eth_accounts", params()))
    }

    @Test
    fun aCallTheNodeRefusesReachesThePageAsAFailure() = runBlocking {
        // More than the account holds: the node answers with an error.
        val raw = koin.get<CryptoWallet>().signEvmContractCall(
            known, false, KnownChains.default.evmChainId!!, 0, 1_000_000_000, 21_000, knownEvm, "1000000000000000000000", "0x",
        )
        val handler = DefaultWeb3RequestHandler(koin.get(), { "test" }, { true })
        val refused = runCatching { handler.handle("eth_sendRawTransaction", params(JsonPrimitive(raw))) }
        // The node's refusal must surface as Web3Rejected with JSON-RPC code -32000; if handle
        // returned instead, exceptionOrNull is null and the cast fails the test.
        assertEquals(-32000, (refused.exceptionOrNull() as Web3Rejected).code)
    }

    @Test
    fun ethSignAndStringTypedDataSignWhatThePageSent() = runBlocking {
        koin.get<SecureStorage>().put("evm_address", knownEvm)
        WalletSession.set(known, isPrivateKey = false)
        val handler = DefaultWeb3RequestHandler(koin.get(), { "test" }, { true })
        val message = JsonPrimitive("0x68656c6c6f")
        // personal_sign takes (message, address) and eth_sign takes (address, message); equal
        // outputs show that both sign the same bytes despite the swapped order.
        assertEquals(
            handler.handle("personal_sign", params(message, JsonPrimitive(knownEvm))),
            handler.handle("eth_sign", params(JsonPrimitive(knownEvm), message)),
        )
        // A minimal EIP-712 document with a domain and one primary type.
        val typed = """{"types":{"EIP712Domain":[{"name":"name","type":"string"},{"name":"chainId","type":"uint256"}],
            "Mail":[{"name":"contents","type":"string"}]},"primaryType":"Mail",
            "domain":{"name":"Ether Mail","chainId":1},"message":{"contents":"Hello, Bob!"}}"""
        // handle returns JSON text, so the expected signature is wrapped in quotes.
        val expected = "\"${koin.get<CryptoWallet>().signTypedData(known, typed)}\""
        assertEquals(expected, handler.handle("eth_signTypedData_v4", params(JsonPrimitive(knownEvm), JsonPrimitive(typed))))
        // The typed data may arrive as a JSON string or as an object, and both must give the same
        // signature.
        assertEquals(expected, handler.handle("eth_signTypedData_v4", params(JsonPrimitive(knownEvm), Json.parseToJsonElement(typed))))
        // The phrase stays in WalletSession between set and clear, so the signing calls in between
        // can use it.
        WalletSession.clear()
    }

    @Test
    fun solanaCallsSignWithTheWalletsKey() = runBlocking {
        val solana = koin.get<CryptoWallet>().deriveAccounts(known).solana
        koin.get<SecureStorage>().put("solana_address", solana)
        WalletSession.set(known, isPrivateKey = false)
        val handler = DefaultWeb3RequestHandler(koin.get(), { "test" }, { true })
        // A Solana address is the base58 form of the 32-byte Ed25519 public key, so it decodes
        // straight into a verifier key.
        val key = Ed25519PublicKeyParameters(SolanaBase58.decode(solana), 0)
        fun verifies(sig: ByteArray, msg: ByteArray) =
            Ed25519Signer().run { init(false, key); update(msg, 0, msg.size); verifySignature(sig) }
        // Strips the JSON quotes from the result and decodes the hex into bytes.
        suspend fun result(method: String, vararg p: JsonElement) = Numeric.hexStringToByteArray(handler.handle(method, params(*p)).trim('"'))
        assertEquals("\"$solana\"", handler.handle("solana_connect", params()))
        // solana_signMessage takes hex text and must sign the decoded bytes.
        assertTrue(verifies(result("solana_signMessage", JsonPrimitive("68656c6c6f")), "hello".toByteArray()))
        // A legacy transaction with the wallet as its one signer comes back with its slot signed.
        val message = byteArrayOf(1, 0, 0, 1) + SolanaBase58.decode(solana) + ByteArray(32) + byteArrayOf(0)
        // In wire form this is a signature count of 1, a 64-byte empty signature slot, then the
        // message, written as unprefixed hex.
        val tx = Numeric.toHexStringNoPrefix(byteArrayOf(1) + ByteArray(64) + message)
        val signed = result("solana_signTransaction", JsonPrimitive(tx))
        // Byte 0 is the count and bytes 1 to 64 are the signature; the rest must be the unchanged
        // message.
        assertTrue(verifies(signed.copyOfRange(1, 65), message))
        assertArrayEquals(message, signed.copyOfRange(65, signed.size))
        // Signed and sent, the node (the stand-in checks the signature) answers the signature.
        val sent = handler.handle("solana_signAndSendTransaction", params(JsonPrimitive(tx)))
        // Ed25519 signatures are deterministic, so the sent transaction carries the same signature
        // as above, and its base58 form is what comes back.
        assertEquals("\"${SolanaBase58.encode(signed.copyOfRange(1, 65))}\"", sent)
        WalletSession.clear()
    }

    /**
     * Builds positional JSON-RPC params as a JSON array.
     */
    private fun params(vararg p: JsonElement) = JsonArray(p.toList())
}
