package stubs

import io.ktor.http.ContentType
import io.ktor.http.HttpStatusCode
import io.ktor.server.request.receiveText
import io.ktor.server.response.respondText
import io.ktor.server.routing.Route
import io.ktor.server.routing.get
import io.ktor.server.routing.post
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonObject

/**
 * Stand-in for the on-chain name resolver (browser/CryptosNameResolver): `GET /resolve/v1/{name}`
 * answers `{"record": {owner, primaryAddress, contentHash, originUrl}}`, or 404 with
 * `{"error": {"code": "NOT_FOUND"}}` for a name with no record. Records are kept in memory and set
 * by `POST /resolve/v1/{name}` with the record's JSON as the body.
 */
object Resolver : StandIn {
    override val hosts = listOf("cryptos-resolver.cryptos.com")
    private val records = java.util.concurrent.ConcurrentHashMap<String, String>()

    override fun Route.routes() {
        get("/resolve/v1/{name}") {
            val record = records[call.parameters["name"]!!]
            if (record == null) {
                call.respondText("""{"error":{"code":"NOT_FOUND"}}""", ContentType.Application.Json, HttpStatusCode.NotFound)
            } else {
                call.respondText("""{"record":$record}""", ContentType.Application.Json)
            }
        }
        post("/resolve/v1/{name}") {
            val record = Json.parseToJsonElement(call.receiveText()).jsonObject
            records[call.parameters["name"]!!] = record.toString()
            call.respondText(record.toString(), ContentType.Application.Json)
        }
    }
}
