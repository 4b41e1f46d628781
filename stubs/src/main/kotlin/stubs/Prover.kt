package stubs

import io.ktor.http.ContentType
import io.ktor.server.request.receiveText
import io.ktor.server.response.respondText
import io.ktor.server.routing.Route
import io.ktor.server.routing.post
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonObject
import org.web3j.utils.Numeric
import java.math.BigInteger
import java.security.MessageDigest

/**
 * Stand-in for the proving server (shielded/data/ProverService): `POST /prove {"circuit", "witness"}`
 * with the mint or burn witness as JSON. It proves nothing: the public inputs are the witness's public
 * values, and the proof is a hash binding them to the circuit's verifying key ([proof]), which the
 * stand-in chain (Shielded.kt) recomputes from the public inputs it is sent.
 * - mint: commitment(32) ‖ value(32) ‖ asset id(32) ‖ sha256(encrypted note)(32)
 * - burn: commitment(32) ‖ lysis(32) ‖ value(32) ‖ asset id(32) ‖ recipient EVM address(32)
 * A witness lacking one of them is refused with status "error".
 */
object Prover : StandIn {
    override val hosts = listOf("prover-testnet-hermes.cryptos.com")

    fun sha256(vararg parts: ByteArray): ByteArray =
        MessageDigest.getInstance("SHA-256").apply { parts.forEach { update(it) } }.digest()

    /** The verifying-key hash of a circuit, 32 bytes. */
    fun vkHash(circuit: String): ByteArray = sha256("stand-in verifying key: $circuit".toByteArray())

    /** The proof the stand-in gives for [publicInputs] under [circuit]. */
    fun proof(circuit: String, publicInputs: ByteArray): ByteArray = sha256(vkHash(circuit), publicInputs)

    /** A 32-byte word: hex left-padded (hex values, addresses) or a non-negative number. */
    fun word(hex: String): ByteArray {
        val b = Numeric.hexStringToByteArray(hex)
        require(b.size in 1..32) { "not a 32-byte value: $hex" }
        return ByteArray(32 - b.size) + b
    }

    fun word(n: BigInteger): ByteArray = Numeric.toBytesPadded(n, 32)

    private fun JsonObject.str(key: String) = (get(key) as? JsonPrimitive)?.content ?: throw IllegalArgumentException("missing $key")

    private fun mintInputs(w: JsonObject): ByteArray {
        val value = w.str("value").toBigInteger()
        require(value.signum() > 0) { "value must be positive" }
        val note = Numeric.hexStringToByteArray(w.str("encryptedNoteHex"))
        require(note.isNotEmpty()) { "missing encrypted note" }
        return word(w.str("commitmentHex")) + word(value) + word(w.str("assetIdHex")) + sha256(note)
    }

    private fun burnInputs(w: JsonObject): ByteArray {
        val value = w.str("value").toBigInteger()
        require(value.signum() > 0) { "value must be positive" }
        val recipient = w.str("recipientEvmAddress")
        require(Regex("0x[0-9a-fA-F]{40}").matches(recipient)) { "invalid recipient $recipient" }
        return word(w.str("commitmentHex")) + word(w.str("lysisHex")) + word(value) + word(w.str("assetIdHex")) + word(recipient)
    }

    override fun Route.routes() {
        post("/prove") {
            val request = Json.parseToJsonElement(call.receiveText()).jsonObject
            val circuit = request.str("circuit")
            val reply = runCatching {
                val witness = Json.parseToJsonElement(request.str("witness")).jsonObject
                val inputs = when (circuit) {
                    "mint" -> mintInputs(witness)
                    "burn" -> burnInputs(witness)
                    else -> throw IllegalArgumentException("unknown circuit $circuit")
                }
                obj(
                    "proofHex" to Numeric.toHexStringNoPrefix(proof(circuit, inputs)),
                    "publicInputsHex" to Numeric.toHexStringNoPrefix(inputs),
                    "vkHash" to Numeric.toHexStringNoPrefix(vkHash(circuit)),
                    "status" to "ok",
                )
            }.getOrElse { obj("proofHex" to "", "publicInputsHex" to "", "status" to "error", "error" to "witness refused: ${it.message}") }
            call.respondText(reply.toString(), ContentType.Application.Json)
        }
    }
}
