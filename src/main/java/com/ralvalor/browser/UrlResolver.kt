/*
 * Turns address-bar text into a ResolvedUrl giving what to show, what to load and which host and
 * scheme to report. resolve trims the input and tries fixed cases in order: cryptos or hermes
 * scheme, ipfs, http or https, a bare .cryptos or .hermes name, host-shaped text, then a search.
 * Only the name cases suspend on nameResolver; the rest rewrite strings.
 */
package com.ralvalor.browser

import java.net.URLEncoder

class UrlResolver(
    private val nameResolver: CryptosNameResolver,
    private val ipfsGateway: String = "https://ipfs.io/ipfs/",
    private val searchEngine: String = "https://duckduckgo.com/?q="
) {

    /**
     * One label of 2 to 63 lowercase letters, digits or hyphens, not starting or ending with a
     * hyphen, then .cryptos or .hermes; "my-site.cryptos" matches, "a.cryptos" and "My.cryptos" do
     * not.
     */
    private val cryptosNameRegex = Regex(
        "^[a-z0-9][a-z0-9-]{0,61}[a-z0-9]\\.(cryptos|hermes)$"
    )

    private val domainRegex = Regex(
        "^([a-zA-Z0-9-]+\\.)+[a-zA-Z]{2,}(/.*)?$"
    )

    private fun error(msg: String) = ResolvedUrl(
        displayUrl = "", loadUrl = "", host = "",
        scheme = "", isCryptosName = false,
        error = msg
    )

    /**
     * Looks only before the first slash and question mark: "example.com:8080/x" matches the
     * port-allowing pattern, "localhost:3000" passes by prefix, and anything with a space fails.
     */
    private fun looksLikeUrl(input: String): Boolean {
        if (input.contains(" ")) return false
        val hostPart = input.substringBefore("/").substringBefore("?")
        if (hostPart.startsWith("localhost")) return true
        if (!hostPart.contains(".")) return false
        return hostPart.matches(Regex("^[a-zA-Z0-9.-]+\\.[a-zA-Z]{2,}(:\\d+)?$"))
    }

    private suspend fun resolveCryptosName(input: String): ResolvedUrl {
        val name = input.substringBefore("/")
        // Splits at the first slash: "site.cryptos/docs/a" gives name "site.cryptos" and path
        // "/docs/a"; without a slash the path is empty.
        val path = input.substringAfter("/", "").let { if (it.isEmpty()) "" else "/$it" }

        val resolution = nameResolver.resolve(name)

        // Unregistered name: fall back to the portal page
        if (resolution == null) {
            return ResolvedUrl(
                displayUrl = "cryptos://$input",
                loadUrl = "https://portal.example",
                host = "portal.example",
                scheme = "cryptos",
                isCryptosName = true,
                cryptosName = name
            )
        }

        // A content hash wins over an endpoint; with hash H and path /docs the load URL is the
        // gateway prefix followed by "H/docs".
        val targetUrl = when {
            resolution.contentHash != null -> "$ipfsGateway${resolution.contentHash}$path"
            resolution.endpoint != null -> "${resolution.endpoint}$path"
            else -> "https://portal.example"
        }

        return ResolvedUrl(
            displayUrl = "cryptos://$name$path",
            loadUrl = targetUrl,
            host = name,
            scheme = "cryptos",
            isCryptosName = true,
            cryptosName = name,
            contentHash = resolution.contentHash,
            onChainOwner = resolution.owner,
            verifiedAtBlock = resolution.block
        )
    }

    private suspend fun resolveCryptosScheme(input: String): ResolvedUrl {
        val name = input.substringAfter("://", input)
        return resolveCryptosName(name)
    }

    private fun resolveHttp(input: String): ResolvedUrl {
        val scheme = input.substringBefore("://")
        val host = input.substringAfter("://", input).substringBefore("/").substringBefore("?")
        return ResolvedUrl(
            displayUrl = input,
            loadUrl = input,
            host = host,
            scheme = scheme,
            isCryptosName = false
        )
    }

    private fun resolveIpfs(input: String): ResolvedUrl {
        val cid = input.removePrefix("ipfs://")
        val host = cid.substringBefore("/")
        return ResolvedUrl(
            displayUrl = input,
            loadUrl = "$ipfsGateway$cid",
            host = host,
            scheme = "ipfs",
            isCryptosName = false,
            contentHash = host
        )
    }

    private fun resolveSearch(input: String): ResolvedUrl {
        // Form encoding turns spaces into plus signs, so "kotlin flow" becomes "kotlin+flow".
        val encoded = URLEncoder.encode(input, "UTF-8")
        val url = "$searchEngine$encoded"
        return ResolvedUrl(
            displayUrl = input,
            loadUrl = url,
            host = "duckduckgo.com",
            scheme = "https",
            isCryptosName = false
        )
    }

    /**
     * Order matters: "site.cryptos" would also pass looksLikeUrl, so the name regex must run first
     * to keep it from being loaded over https.
     */
    suspend fun resolve(rawInput: String): ResolvedUrl {
        val input = rawInput.trim()
        if (input.isEmpty()) return error("Empty input")

        if (input.startsWith("cryptos://") || input.startsWith("hermes://")) {
            return resolveCryptosScheme(input)
        }

        if (input.startsWith("ipfs://")) {
            return resolveIpfs(input)
        }

        if (input.startsWith("https://") || input.startsWith("http://")) {
            return resolveHttp(input)
        }

        if (cryptosNameRegex.matches(input.substringBefore("/"))) {
            return resolveCryptosName(input)
        }

        if (looksLikeUrl(input)) {
            return resolveHttp("https://$input")
        }

        return resolveSearch(input)
    }
}
