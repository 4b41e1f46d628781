package com.ralvalor.data.remote

import java.net.URI

/** Realtime push channel: connects with auth, joins channels and reports messages and reconnects. */
interface RealtimeClient {
    val isConnected: Boolean

    /**
     * Connects to the socket.io server at [origin] under [path], authenticating with the access
     * [token].
     */
    fun ensureConnected(origin: String, path: String, token: String)
    fun disconnect()
    fun joinChannel(channelId: String)
    /**
     * The callback receives each incoming message.
     */
    fun setOnMessage(handler: (String) -> Unit)
    /**
     * The callback runs when the client reconnects.
     */
    fun setOnReconnect(handler: () -> Unit)
}

/** Scheme and host of the backend at [baseUrl], e.g. "https://swap.chain.example". */
fun realtimeOrigin(baseUrl: String): String = URI(baseUrl).let { "${it.scheme}://${it.rawAuthority}" }

/**
 * socket.io path beside the API version of [baseUrl]: "https://host/mobile/v1/" gives
 * "/mobile/socket.io", under the same prefix as BuildKonfig.WS_URL.
 */
fun realtimeSocketPath(baseUrl: String): String =
    URI(baseUrl).path.trimEnd('/').substringBeforeLast('/') + "/socket.io"
