package stubs

import io.ktor.server.routing.Route
import io.ktor.server.websocket.webSocket
import io.ktor.websocket.Frame
import io.ktor.websocket.close
import io.ktor.websocket.readBytes
import io.ktor.websocket.readText
import io.socket.engineio.server.EngineIoServer
import io.socket.engineio.server.EngineIoWebSocket
import io.socket.socketio.server.SocketIoServer
import io.socket.socketio.server.SocketIoSocket
import kotlinx.coroutines.channels.trySendBlocking
import kotlinx.coroutines.launch
import org.json.JSONObject

/**
 * Stand-in for the backend's realtime socket.io server, which the app reaches at the backend's
 * host under the path it derives from BuildKonfig.BASE_URL (data/remote/RealtimeClient.kt):
 * engine.io over the websocket transport (the socket.io server library, fed by Ktor's
 * websockets), the connection authenticated by the access token in its auth data, `join_channel`
 * puts a member into the channel's room, and [push] sends an event to a room.
 */
class Realtime(
    private val userOf: (token: String?) -> String?,
    private val mayJoin: (userId: String, channelId: String) -> Boolean,
) {
    private val engine = EngineIoServer()
    private val namespace = SocketIoServer(engine).namespace("/")

    init {
        namespace.on("connection") { args ->
            val socket = args[0] as SocketIoSocket
            val user = userOf((socket.connectData as? JSONObject)?.optString("token"))
            if (user == null) socket.disconnect(true)
            else socket.on("join_channel") { a ->
                val channelId = (a.firstOrNull() as? JSONObject)?.optString("channelId")
                if (channelId != null && mayJoin(user, channelId)) socket.joinRoom(channelId)
            }
        }
    }

    fun push(room: String, event: String, json: String) = namespace.broadcast(room, event, JSONObject(json))

    fun Route.socketIo(path: String) = webSocket(path) {
        val ws = object : EngineIoWebSocket() {
            override fun getQuery() = call.request.queryParameters.entries().associate { it.key to it.value.first() }
            override fun getConnectionHeaders() = call.request.headers.entries().associate { it.key to it.value }
            override fun write(message: String) { outgoing.trySendBlocking(Frame.Text(message)) }
            override fun write(message: ByteArray) { outgoing.trySendBlocking(Frame.Binary(true, message)) }
            override fun close() { launch { this@webSocket.close() } }
        }
        engine.handleWebSocket(ws)
        try {
            for (frame in incoming) when (frame) {
                is Frame.Text -> ws.emit("message", frame.readText())
                is Frame.Binary -> ws.emit("message", frame.readBytes())
                else -> {}
            }
        } finally {
            ws.emit("close")
        }
    }
}
