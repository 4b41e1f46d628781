/*
 * Builds a Ktor client on the OkHttp engine. The private extensions nest the Ktor config, the
 * engine config and the OkHttp builder, so that OkHttp retries requests after a connection
 * failure.
 */
package com.ralvalor.data.remote

import io.ktor.client.HttpClient
import io.ktor.client.HttpClientConfig
import io.ktor.client.engine.okhttp.OkHttp
import io.ktor.client.engine.okhttp.OkHttpConfig

import okhttp3.OkHttpClient

fun createHttpClient(): HttpClient = HttpClient(OkHttp) {
    configureHttpClient()
}

private fun HttpClientConfig<OkHttpConfig>.configureHttpClient() {
    engine { configureOkHttpEngine() }
}

private fun OkHttpConfig.configureOkHttpEngine() {
    config { configureOkHttpBuilder() }
}

private fun OkHttpClient.Builder.configureOkHttpBuilder() {
    retryOnConnectionFailure(true)
}
