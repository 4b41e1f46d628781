/*
 * Keeps at most one Socket.IO connection, keyed by the auth token. ensureConnected reuses the
 * socket for the same token and otherwise replaces it. The socket forwards "new_message" payloads
 * as JSON strings to the message handler and calls the reconnect handler on every connect after
 * the first. Handlers may be set before or after connecting, because the callbacks read the fields
 * when an event fires.
 */
package com.ralvalor.data.remote

import io.socket.client.IO
import io.socket.client.Socket

import org.json.JSONObject

class AndroidRealtimeClient : RealtimeClient {

    private var socket: Socket? = null
    private var onMessage: ((String) -> Unit)? = null
    private var onReconnect: (() -> Unit)? = null
    private var connectedToken: String? = null
    /**
     * Tells the first connect from reconnects of the current socket; it is cleared for each new
     * socket and on disconnect.
     */
    private var hadConnected = false

    override val isConnected: Boolean get() = socket?.connected() == true

    override fun disconnect() {
        socket?.disconnect()
        socket = null
        connectedToken = null
        onMessage = null
        onReconnect = null
        hadConnected = false
    }

    override fun ensureConnected(origin: String, path: String, token: String) {
        // A socket with the same token is kept even when it is momentarily disconnected, so
        // recovery is left to the socket's own reconnection.
        if (socket != null && connectedToken == token) return
        socket?.disconnect()
        hadConnected = false

        val options = IO.Options().apply {
            this.path = path
            auth = mapOf("token" to token)
            transports = arrayOf("websocket")
            reconnection = true
            reconnectionDelay = 1000
            // Delays are in milliseconds: retries start at 1 s and back off to at most 10 s.
            reconnectionDelayMax = 10000
        }

        val newSocket = IO.socket(origin, options)
        newSocket.on("new_message") { args ->
            val json = args.firstOrNull() as? JSONObject ?: return@on
            onMessage?.invoke(json.toString())
        }
        newSocket.on(Socket.EVENT_CONNECT) {
            if (hadConnected) onReconnect?.invoke()
            hadConnected = true
        }
        newSocket.connect()
        socket = newSocket
        connectedToken = token
    }

    override fun joinChannel(channelId: String) {
        // Does nothing when no socket exists.
        socket?.emit("join_channel", JSONObject().apply { put("channelId", channelId) })
    }

    override fun setOnMessage(handler: (String) -> Unit) { onMessage = handler }

    override fun setOnReconnect(handler: () -> Unit) { onReconnect = handler }
}
