package com.ralvalor.browser

import androidx.test.ext.junit.runners.AndroidJUnit4
import com.ralvalor.SecureStorage
import com.ralvalor.crypto.CryptoWallet
import com.ralvalor.crypto.WalletSession
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext

/** The rules under the browser's jobs, on the parts as Koin makes them. */
@RunWith(AndroidJUnit4::class)
class BrowserRulesTest {
    private val koin = GlobalContext.get()
    private val known = "abandon abandon abandon abandon abandon abandon abandon abandon abandon abandon abandon about"
    private val knownEvm = "0x9858EfFD232B4033E47d90003D41EC34EcaEda94"

    @Test
    fun addressBarInputsResolveByTheirKind() = runBlocking {
        val owner = "0x5555555555555555555555555555555555555555"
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
        // A name with no record goes to the portal, unverified.
        val unknown = resolver.resolve("nobody.cryptos")
        assertEquals("https://portal.example", unknown.loadUrl)
        assertNull(unknown.onChainOwner)
    }

    @Test
    fun ethSignAndStringTypedDataSignWhatThePageSent() = runBlocking {
        koin.get<SecureStorage>().put("evm_address", knownEvm)
        WalletSession.set(known, isPrivateKey = false)
        val handler = DefaultWeb3RequestHandler(koin.get(), { "test" }, { true })
        fun params(vararg p: JsonElement) = JsonArray(p.toList())
        val message = JsonPrimitive("0x68656c6c6f")
        assertEquals(
            handler.handle("personal_sign", params(message, JsonPrimitive(knownEvm))),
            handler.handle("eth_sign", params(JsonPrimitive(knownEvm), message)),
        )
        val typed = """{"types":{"EIP712Domain":[{"name":"name","type":"string"},{"name":"chainId","type":"uint256"}],
            "Mail":[{"name":"contents","type":"string"}]},"primaryType":"Mail",
            "domain":{"name":"Ether Mail","chainId":1},"message":{"contents":"Hello, Bob!"}}"""
        val expected = "\"${koin.get<CryptoWallet>().signTypedData(known, typed)}\""
        assertEquals(expected, handler.handle("eth_signTypedData_v4", params(JsonPrimitive(knownEvm), JsonPrimitive(typed))))
        assertEquals(expected, handler.handle("eth_signTypedData_v4", params(JsonPrimitive(knownEvm), Json.parseToJsonElement(typed))))
        WalletSession.clear()
    }
}
