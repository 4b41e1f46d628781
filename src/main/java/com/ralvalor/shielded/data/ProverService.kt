package com.ralvalor.shielded.data

import com.ralvalor.shielded.model.BurnWitness
import com.ralvalor.shielded.model.MintWitness
import com.ralvalor.shielded.model.ProveResponse
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.http.ContentType
import io.ktor.http.contentType
import kotlinx.serialization.json.Json

/**
 * Client of the proving server: POST {proverUrl}/prove with a [ProveRequest] naming the circuit and
 * carrying the witness as JSON. [httpClient] must decode JSON bodies, as for [ShieldedApiService].
 */
class ProverService(
    private val httpClient: HttpClient,
    private val proverUrl: String,
) {
    fun isConfigured(): Boolean = proverUrl.isNotBlank()

    suspend fun proveMint(witness: MintWitness): Result<ProveResponse> = prove("mint", Json.encodeToString(witness))

    suspend fun proveBurn(witness: BurnWitness): Result<ProveResponse> = prove("burn", Json.encodeToString(witness))

    private suspend fun prove(circuit: String, witness: String): Result<ProveResponse> = runCatching {
        httpClient.post("${proverUrl.trimEnd('/')}/prove") {
            contentType(ContentType.Application.Json)
            setBody(ProveRequest(circuit, witness))
        }.body()
    }
}
