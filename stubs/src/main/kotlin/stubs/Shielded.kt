package stubs

import io.ktor.http.ContentType
import io.ktor.http.HttpStatusCode
import io.ktor.server.request.receiveText
import io.ktor.server.response.respondText
import io.ktor.server.routing.Route
import io.ktor.server.routing.get
import io.ktor.server.routing.post
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import org.bouncycastle.crypto.digests.RIPEMD160Digest
import org.bouncycastle.crypto.params.ECDomainParameters
import org.bouncycastle.crypto.params.ECPublicKeyParameters
import org.bouncycastle.crypto.signers.ECDSASigner
import org.web3j.crypto.Sign
import org.web3j.utils.Numeric
import java.math.BigInteger
import java.util.Base64

/**
 * Stand-in for the Hermes Testnet's shielded module and the Cosmos REST calls it needs, in memory:
 * - the shield precompile `0x8888…8888` on the Hermes EVM network (Chain.kt): the call
 *   `0x9b51d24b(amount, commitment, encrypted note, verifying key, proof, public inputs)` is accepted
 *   only with the proof the prover stand-in (Prover.kt) gives for those public inputs, whose
 *   commitment and note hash must be the call's and whose value may not exceed the amount; the
 *   amount moves from the sender to the pool and the note becomes a leaf of the commitment tree
 *   (SHA-256, depth 32), in a block of its own;
 * - `/cryptos/shielded/v1/{commitment_root, payloads, merkle_path/{commitment}, lysis/{lysis}}`;
 * - `/cosmos/auth/v1beta1/accounts/{address}`: accounts with a bank balance on this host, numbered
 *   in the order they were funded;
 * - `POST /cosmos/tx/v1beta1/txs`: a signed amino `cryptos/MsgUnshield`. The signature is checked
 *   over SHA-256 of the sign document (chain_id, account_number, sequence, fee, memo, msgs), rebuilt
 *   with the keys of every object sorted, as amino JSON signing does; the pub key must be the
 *   sender's; the fee is taken from the bank balance; the burn proof must match its public inputs,
 *   which must be the message's; the commitment must be in the tree and its lysis unspent. The
 *   note's value then moves from the pool to the recipient's EVM account.
 */
object Shielded : StandIn {
    const val REST = "rest-api-testnet-hermes.cryptos.com"
    const val PRECOMPILE = "0x8888888888888888888888888888888888888888"
    private const val CHAIN_ID = "cryptos-testnet-hermes"
    private const val DEPTH = 32
    private val evm = Chain.evm.getValue("rpc-testnet-hermes-evm.cryptos.com")
    private val weiPerUcryptos = BigInteger.TEN.pow(12)

    override val hosts = listOf(REST)

    private class Leaf(val block: Long, val index: Int, val commitment: String, val ciphertext: String)

    private val leaves = mutableListOf<Leaf>()
    private val spent = mutableMapOf<String, Long>() // lysis to block
    private val sequences = mutableMapOf<String, Long>()
    /**
     * The height rises only when a shield or an unshield is applied. On a Cosmos SDK chain, the
     * block height grows with every block produced, whether or not the block holds transactions.
     */
    private var height = 0L

    init {
        evm.contracts[PRECOMPILE] = ::shield
    }

    private fun hex(b: ByteArray) = Numeric.toHexStringNoPrefix(b)
    private fun bytes(h: String) = Numeric.hexStringToByteArray(h)

    private fun shield(tx: Chain.EvmTx) {
        val d = tx.data
        fun word(i: Int) = d.copyOfRange(4 + 32 * i, 4 + 32 * (i + 1))
        fun dynamic(i: Int): ByteArray {
            val at = 4 + BigInteger(1, word(i)).toInt()
            val len = BigInteger(1, d.copyOfRange(at, at + 32)).toInt()
            return d.copyOfRange(at + 32, at + 32 + len)
        }
        if (d.size < 4 + 6 * 32 || hex(d.copyOfRange(0, 4)) != "9b51d24b") throw Chain.Revert("unknown method")
        val (note, proof, inputs) = runCatching { Triple(dynamic(2), dynamic(4), dynamic(5)) }
            .getOrElse { throw Chain.Revert("malformed call") }
        val amount = BigInteger(1, word(0))
        val commitment = hex(word(1))
        if (!word(3).contentEquals(Prover.vkHash("mint"))) throw Chain.Revert("unknown verifying key")
        if (!proof.contentEquals(Prover.proof("mint", inputs)) || inputs.size != 128) throw Chain.Revert("invalid proof")
        if (hex(inputs.copyOfRange(0, 32)) != commitment || !inputs.copyOfRange(96, 128).contentEquals(Prover.sha256(note))) {
            throw Chain.Revert("the proof is for another note")
        }
        if (BigInteger(1, inputs.copyOfRange(32, 64)) * weiPerUcryptos > amount) throw Chain.Revert("note value exceeds the amount")
        if (leaves.any { it.commitment == commitment }) throw Chain.Revert("commitment exists")
        if (evm.balance(tx.from) - tx.value - tx.fee < amount) throw Chain.Revert("insufficient funds for the amount")
        evm.balances[tx.from] = evm.balance(tx.from) - amount
        evm.balances[PRECOMPILE] = evm.balance(PRECOMPILE) + amount
        leaves += Leaf(++height, leaves.size, commitment, hex(note))
    }

    /** The tree's levels from the leaves up, each padded with the empty subtree's hash. */
    private fun path(index: Int): Pair<List<ByteArray>, ByteArray> {
        var level = leaves.map { bytes(it.commitment) }
        var empty = ByteArray(32)
        var i = index
        val siblings = mutableListOf<ByteArray>()
        repeat(DEPTH) {
            siblings += level.getOrElse(i xor 1) { empty }
            level = List((level.size + 1) / 2) { Prover.sha256(level[2 * it], level.getOrElse(2 * it + 1) { empty }) }
            empty = Prover.sha256(empty, empty)
            i /= 2
        }
        return siblings to (level.firstOrNull() ?: empty)
    }

    private fun bankOf() = Chain.bank.getValue(REST)

    private fun cosmosAddress(pubKey: ByteArray): String {
        val sha = Prover.sha256(pubKey)
        val hash = ByteArray(20).also { RIPEMD160Digest().apply { update(sha, 0, sha.size); doFinal(it, 0) } }
        return bech32("cryptos", hash)
    }

    private class TxFail(val code: Int, message: String) : Exception(message)

    private fun unshield(body: String): Long {
        val tx = Json.parseToJsonElement(body).jsonObject.getValue("tx").jsonObject
        val msgs = tx.getValue("msg").jsonArray
        val msg = msgs.singleOrNull()?.jsonObject ?: throw TxFail(2, "expected one message")
        if (msg["type"]?.jsonPrimitive?.content != "cryptos/MsgUnshield") throw TxFail(2, "unknown message type")
        val v = msg.getValue("value").jsonObject.mapValues { it.value.jsonPrimitive.content }
        val sender = v.getValue("sender")
        val accounts = bankOf()
        val number = accounts.keys.indexOf(sender).takeIf { it >= 0 } ?: throw TxFail(9, "account $sender not found")
        val sequence = sequences[sender] ?: 0L
        val sig = tx.getValue("signatures").jsonArray.single().jsonObject
        val pubKey = Base64.getDecoder().decode(sig.getValue("pub_key").jsonObject.getValue("value").jsonPrimitive.content)
        if (cosmosAddress(pubKey) != sender) throw TxFail(8, "pubKey does not match signer address $sender")
        val doc = sorted(JsonObject(mapOf(
            "chain_id" to JsonPrimitive(CHAIN_ID), "account_number" to JsonPrimitive("$number"),
            "sequence" to JsonPrimitive("$sequence"), "fee" to tx.getValue("fee"), "memo" to tx.getValue("memo"),
            "msgs" to msgs,
        )))
        val rs = Base64.getDecoder().decode(sig.getValue("signature").jsonPrimitive.content)
        if (!verify(pubKey, Prover.sha256(doc.toString().toByteArray()), rs)) {
            throw TxFail(4, "signature verification failed; please verify account number ($number), sequence ($sequence) and chain-id ($CHAIN_ID): unauthorized")
        }
        val fee = tx.getValue("fee").jsonObject.getValue("amount").jsonArray
            .sumOf { it.jsonObject.getValue("amount").jsonPrimitive.content.toBigInteger() }
        val coins = accounts.getValue(sender)
        val balance = coins["ucryptos"] ?: BigInteger.ZERO
        if (balance < fee) throw TxFail(5, "$balance ucryptos is smaller than ${fee}ucryptos: insufficient funds")

        val inputs = runCatching { bytes(v.getValue("public_inputs")) }.getOrDefault(ByteArray(0))
        if (!bytes(v.getValue("proof")).contentEquals(Prover.proof("burn", inputs))) throw TxFail(1101, "invalid proof")
        val value = v.getValue("value").toBigInteger()
        val expected = listOf(v.getValue("commitment"), v.getValue("lysis"), value.toString(16), v.getValue("asset_id"),
            v.getValue("recipient_evm_address")).fold(ByteArray(0)) { acc, h -> acc + Prover.word(h) }
        if (!inputs.contentEquals(expected)) throw TxFail(1102, "public inputs do not match the message")
        val commitment = hex(Prover.word(v.getValue("commitment")))
        if (leaves.none { it.commitment == commitment }) throw TxFail(1103, "unknown commitment")
        val lysis = hex(Prover.word(v.getValue("lysis")))
        if (lysis in spent) throw TxFail(1104, "lysis already spent")

        /**
         * The fee and the sequence change here only after every check has passed. On a Cosmos SDK
         * chain, the ante handler keeps the fee deduction and the sequence increment once the
         * signature and fee checks pass, even if the message then fails. So a burn refused with
         * codes 1101 to 1104 leaves this account's sequence unchanged.
         */
        coins["ucryptos"] = balance - fee
        sequences[sender] = sequence + 1
        spent[lysis] = ++height
        val wei = value * weiPerUcryptos
        val recipient = v.getValue("recipient_evm_address").lowercase()
        evm.balances[PRECOMPILE] = evm.balance(PRECOMPILE) - wei
        evm.balances[recipient] = evm.balance(recipient) + wei
        return height
    }

    /** [e] with the keys of every object in it sorted. */
    private fun sorted(e: JsonElement): JsonElement = when (e) {
        is JsonObject -> JsonObject(e.toSortedMap().mapValues { sorted(it.value) })
        is JsonArray -> JsonArray(e.map(::sorted))
        else -> e
    }

    /**
     * This check reads the first 64 bytes of the signature and accepts any s value. The Cosmos
     * SDK's secp256k1 verification requires exactly 64 bytes and rejects a signature whose s is
     * above half the curve order.
     */
    private fun verify(pubKey: ByteArray, hash: ByteArray, rs: ByteArray): Boolean = runCatching {
        val p = Sign.CURVE_PARAMS
        val domain = ECDomainParameters(p.curve, p.g, p.n, p.h)
        val key = ECPublicKeyParameters(domain.curve.decodePoint(pubKey), domain)
        ECDSASigner().apply { init(false, key) }
            .verifySignature(hash, BigInteger(1, rs.copyOfRange(0, 32)), BigInteger(1, rs.copyOfRange(32, 64)))
    }.getOrDefault(false)

    private suspend fun io.ktor.server.application.ApplicationCall.reply(status: HttpStatusCode, json: JsonObject) =
        respondText(json.toString(), ContentType.Application.Json, status)

    private fun notFound(message: String) = obj("code" to 5, "message" to message, "details" to emptyList<Any>())

    override fun Route.routes() {
        get("/cryptos/shielded/v1/commitment_root") {
            val reply = synchronized(Chain) { obj("root" to hex(path(0).second), "tree_size" to leaves.size) }
            call.reply(HttpStatusCode.OK, reply)
        }
        get("/cryptos/shielded/v1/payloads") {
            val from = call.request.queryParameters["from_block"]?.toLongOrNull() ?: 0L
            val to = call.request.queryParameters["to_block"]?.toLongOrNull() ?: Long.MAX_VALUE
            val reply = synchronized(Chain) {
                obj(
                    "payloads" to leaves.filter { it.block in from..to }.map {
                        obj("block_height" to it.block, "leaf_index" to it.index, "commitment_hex" to it.commitment,
                            "ciphertext_hex" to it.ciphertext)
                    },
                    "latest_block" to height,
                )
            }
            call.reply(HttpStatusCode.OK, reply)
        }
        get("/cryptos/shielded/v1/merkle_path/{commitment}") {
            val commitment = call.parameters["commitment"]!!.lowercase().removePrefix("0x")
            val reply = synchronized(Chain) {
                leaves.firstOrNull { it.commitment == commitment }?.let { leaf ->
                    val (siblings, root) = path(leaf.index)
                    obj("commitment_hex" to commitment, "leaf_index" to leaf.index, "siblings" to siblings.map(::hex),
                        "path_indices" to List(DEPTH) { (leaf.index shr it) and 1 }, "root" to hex(root))
                }
            }
            if (reply == null) call.reply(HttpStatusCode.NotFound, notFound("commitment $commitment not found"))
            else call.reply(HttpStatusCode.OK, reply)
        }
        get("/cryptos/shielded/v1/lysis/{lysis}") {
            val lysis = call.parameters["lysis"]!!.lowercase().removePrefix("0x")
            val block = synchronized(Chain) { spent[lysis] }
            call.reply(HttpStatusCode.OK, obj("lysis_hex" to lysis, "is_spent" to (block != null), "spent_at_block" to block))
        }
        get("/cosmos/auth/v1beta1/accounts/{address}") {
            val address = call.parameters["address"]!!
            val reply = synchronized(Chain) {
                bankOf().keys.indexOf(address).takeIf { it >= 0 }?.let {
                    // The pub_key here is always null. A Cosmos SDK chain stores an account's
                    // public key once that account has signed a transaction, and returns it from
                    // this query.
                    obj("account" to obj("@type" to "/cosmos.auth.v1beta1.BaseAccount", "address" to address, "pub_key" to null,
                        "account_number" to "$it", "sequence" to "${sequences[address] ?: 0L}"))
                }
            }
            if (reply == null) call.reply(HttpStatusCode.NotFound, notFound("account $address not found: key not found"))
            else call.reply(HttpStatusCode.OK, reply)
        }
        post("/cosmos/tx/v1beta1/txs") {
            val body = call.receiveText()
            // The txhash here is the SHA-256 of the JSON request body. A Cosmos SDK chain takes
            // the SHA-256 of the encoded transaction bytes instead.
            val hash = hex(Prover.sha256(body.toByteArray())).uppercase()
            val result = synchronized(Chain) {
                try {
                    obj("txhash" to hash, "code" to 0, "raw_log" to "[]", "height" to "${unshield(body)}")
                } catch (f: TxFail) {
                    obj("txhash" to hash, "code" to f.code, "raw_log" to f.message, "height" to "0")
                } catch (e: Exception) {
                    null
                }
            }
            if (result == null) call.reply(HttpStatusCode.BadRequest, obj("code" to 3, "message" to "invalid transaction", "details" to emptyList<Any>()))
            else call.reply(HttpStatusCode.OK, obj("tx_response" to result))
        }
    }

    /** Cosmos bech32 (BIP-173) of [data]. */
    private fun bech32(hrp: String, data: ByteArray): String {
        val five = mutableListOf<Int>()
        var acc = 0
        var bits = 0
        for (b in data) {
            acc = ((acc shl 8) or (b.toInt() and 0xff)) and 0xfff
            bits += 8
            while (bits >= 5) { bits -= 5; five += (acc shr bits) and 31 }
        }
        if (bits > 0) five += (acc shl (5 - bits)) and 31
        val gen = intArrayOf(0x3b6a57b2, 0x26508e6d, 0x1ea119fa, 0x3d4233dd, 0x2a1462b3)
        var chk = 1
        for (x in hrp.map { it.code shr 5 } + 0 + hrp.map { it.code and 31 } + five + List(6) { 0 }) {
            val top = chk ushr 25
            chk = ((chk and 0x1ffffff) shl 5) xor x
            for (i in 0..4) if ((top shr i) and 1 == 1) chk = chk xor gen[i]
        }
        chk = chk xor 1
        return hrp + "1" + (five + List(6) { (chk shr (5 * (5 - it))) and 31 }).joinToString("") { "qpzry9x8gf2tvdw0s3jn54khce6mua7l"[it].toString() }
    }
}
