/*
 * Resolves a name to a NameRecord by fetching JSON from a resolver service with Ktor, decoding it
 * with kotlinx.serialization and caching each outcome by name. invalidate drops one entry so the
 * next resolve fetches again.
 */
package com.ralvalor.browser

import io.ktor.client.HttpClient
import io.ktor.client.request.get
import io.ktor.client.statement.bodyAsText
import kotlinx.serialization.Serializable
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.json.Json

class CryptosNameResolver(
    private val http: HttpClient,
    private val resolverBaseUrl: String = "https://cryptos-resolver.cryptos.com",
) {
    /** Fields the response classes don't declare are ignored. */
    private val json = Json { isLenient = true; ignoreUnknownKeys = true }
    /**
     * Failed lookups are stored as null, but resolve only returns non-null hits, so those names
     * are fetched again.
     */
    private val cache = mutableMapOf<String, NameRecord?>()

    fun invalidate(name: String) {
        cache.remove(name)
    }

    suspend fun resolve(name: String): NameRecord? {
        cache[name]?.let { return it }

        val record = try {
            // trimEnd avoids a double slash when the base URL ends with '/'.
            val response = http.get("${resolverBaseUrl.trimEnd('/')}/resolve/v1/$name")
            val body = response.bodyAsText()
            val parsed = json.decodeFromString<ResolverResponse>(body)
            val r = parsed.record
            // An error object yields null even when a record is present.
            if (parsed.error != null || r == null) {
                null
            } else {
                NameRecord(
                    name,
                    r.owner,
                    r.contentHash?.takeIf { it.isNotBlank() },
                    r.originUrl?.trimEnd('/')?.takeIf { it.isNotBlank() },
                    null,
                )
            }
        } catch (_: Exception) {
            // Network, HTTP and decoding failures all end here.
            null
        }

        cache[name] = record
        return record
    }

    @Serializable
    data class ResolverResponse(
        val record: ResolverRecord? = null,
        val error: ResolverError? = null,
    )

    @Serializable
    data class ResolverRecord(
        val owner: String? = null,
        val primaryAddress: String? = null,
        val contentHash: String? = null,
        val originUrl: String? = null,
    )

    @Serializable
    data class ResolverError(val code: String? = null)
}
