package stubs

import io.ktor.http.ContentType
import io.ktor.http.HttpStatusCode
import io.ktor.server.application.ApplicationCall
import io.ktor.server.plugins.origin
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
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.jsonObject
import org.web3j.crypto.Hash
import org.web3j.crypto.SignedRawTransaction
import org.web3j.crypto.TransactionDecoder
import org.web3j.utils.Numeric
import java.math.BigDecimal
import java.math.BigInteger

/**
 * Stand-in for the chains the wallet calls (data/chain/KnownChains), kept in memory:
 * - each EVM network's JSON-RPC node: eth_getBalance, eth_getTransactionCount, eth_gasPrice,
 *   eth_chainId and eth_sendRawTransaction, which decodes the raw transaction, recovers its sender
 *   from the signature, checks the chain id, nonce, gas price, gas limit and funds, then moves the
 *   value and charges the intrinsic gas;
 * - the same networks' Cosmos REST bank balances;
 * - Solana getBalance, and sendTransaction, which checks each signer's ed25519 signature over a
 *   legacy transaction's message and answers the first signature (base58), moving nothing.
 * Every account starts empty. `POST /fund {"address": …, "amount": "10.5"}` on any of these hosts
 * credits the account in the host's whole units (CRYPTOS on the EVM and REST hosts, SOL on Solana's);
 * tests and the start command fund through it.
 */
object Chain : StandIn {

    /**
     * One EVM network. [contracts] holds the code at special addresses: a transaction to one of them
     * is passed to it once its checks passed and before its value moves; it refuses by throwing
     * [Revert]. [transactions] lists the executed transactions in order.
     */
    class EvmNetwork(val chainId: Long) {
        var gasPriceWei: BigInteger = BigInteger.valueOf(1_000_000_000)
        val balances = mutableMapOf<String, BigInteger>()
        val nonces = mutableMapOf<String, BigInteger>()
        val contracts = mutableMapOf<String, (EvmTx) -> Unit>()
        val transactions = mutableListOf<EvmTx>()
        fun balance(address: String) = balances[address.lowercase()] ?: BigInteger.ZERO
        fun nonce(address: String) = nonces[address.lowercase()] ?: BigInteger.ZERO
    }

    /**
     * A decoded transaction whose signature recovered to [from] (addresses in lower case); [fee] is
     * the gas it will be charged.
     */
    class EvmTx(val hash: String, val from: String, val to: String, val value: BigInteger, val data: ByteArray,
                val network: EvmNetwork, val fee: BigInteger = BigInteger.ZERO)

    class Revert(message: String) : Exception(message)

    private class RpcFail(val code: Int, message: String) : Exception(message)

    /** The bridge vault (data/chain/BridgeConfig.VAULT) on every EVM network. */
    const val VAULT = "0x4cff93bcda89cd57a0aaf64d259e7aeac0d89218"
    private val lockSelector = Hash.sha3("lock(uint256,uint64,bytes20)".toByteArray()).copyOfRange(0, 4)

    val evm = mapOf(
        "rpc-mainnet-evm.cryptos.com" to EvmNetwork(77_777_778),
        "rpc-testnet-beta-evm.cryptos.com" to EvmNetwork(77_777_777),
        "rpc-testnet-hermes-evm.cryptos.com" to EvmNetwork(77_777_775),
    )

    /** Cosmos bank balances per REST host: address to denom to amount. */
    val bank = mapOf(
        "mainnet-rest-api.cryptos.com" to mutableMapOf<String, MutableMap<String, BigInteger>>(),
        "testnet-beta-rest-api.cryptos.com" to mutableMapOf(),
        "rest-api-testnet-hermes.cryptos.com" to mutableMapOf(),
    )
    private const val DENOM = "ucryptos"

    /** Solana lamports per RPC host and address. */
    val solana = mapOf(
        "api.mainnet-beta.solana.com" to mutableMapOf<String, BigInteger>(),
        "api.devnet.solana.com" to mutableMapOf(),
    )

    override val hosts = (evm.keys + bank.keys + solana.keys).toList()

    init {
        evm.values.forEach { it.contracts[VAULT] = ::vaultLock }
    }

    /** lock(uint256 amount, uint64 destChainId, bytes20 recipient): the amount must be the value sent. */
    private fun vaultLock(tx: EvmTx) {
        val d = tx.data
        if (d.size != 4 + 3 * 32 || !d.copyOfRange(0, 4).contentEquals(lockSelector)) throw Revert("unknown method")
        val amount = BigInteger(1, d.copyOfRange(4, 36))
        val destChainId = BigInteger(1, d.copyOfRange(36, 68)).toLong()
        if (amount.signum() == 0 || amount != tx.value) throw Revert("amount must equal the value sent")
        if (destChainId == tx.network.chainId) throw Revert("destination is the source chain")
    }

    override fun Route.routes() {
        post("/") {
            val host = call.host()
            val text = call.receiveText()
            val reply = synchronized(this@Chain) {
                val req = Json.parseToJsonElement(text).jsonObject
                val id = req["id"] ?: JsonPrimitive(1)
                val method = (req["method"] as? JsonPrimitive)?.contentOrNull.orEmpty()
                val params = req["params"] as? JsonArray ?: JsonArray(emptyList())
                try {
                    val result = evm[host]?.let { rpc(it, method, params) }
                        ?: solana[host]?.let { solanaRpc(it, method, params) }
                        ?: throw RpcFail(-32601, "the method $method does not exist/is not available")
                    obj("jsonrpc" to "2.0", "id" to id, "result" to result)
                } catch (f: RpcFail) {
                    obj("jsonrpc" to "2.0", "id" to id, "error" to obj("code" to f.code, "message" to f.message))
                }
            }
            call.respondText(reply.toString(), ContentType.Application.Json)
        }
        get("/cosmos/bank/v1beta1/balances/{address}") {
            val accounts = bank[call.host()] ?: return@get call.respondText("", status = HttpStatusCode.NotFound)
            val coins = synchronized(this@Chain) { accounts[call.parameters["address"]!!].orEmpty().toMap() }
            val reply = obj(
                "balances" to coins.map { (denom, amount) -> obj("denom" to denom, "amount" to amount.toString()) },
                "pagination" to obj("next_key" to null, "total" to coins.size.toString()),
            )
            call.respondText(reply.toString(), ContentType.Application.Json)
        }
        post("/fund") {
            val host = call.host()
            val body = Json.parseToJsonElement(call.receiveText()).jsonObject
            val address = body["address"]!!.let { (it as JsonPrimitive).content }
            val amount = BigDecimal((body["amount"] as JsonPrimitive).content)
            val balance = synchronized(this@Chain) {
                evm[host]?.let { net ->
                    val a = address.lowercase()
                    (net.balance(a) + amount.movePointRight(18).toBigIntegerExact()).also { net.balances[a] = it }
                } ?: bank[host]?.let { accounts ->
                    val coins = accounts.getOrPut(address) { mutableMapOf() }
                    (coins[DENOM] ?: BigInteger.ZERO).plus(amount.movePointRight(6).toBigIntegerExact()).also { coins[DENOM] = it }
                } ?: solana[host]!!.let { accounts ->
                    (accounts[address] ?: BigInteger.ZERO).plus(amount.movePointRight(9).toBigIntegerExact()).also { accounts[address] = it }
                }
            }
            call.respondText(obj("address" to address, "balance" to balance.toString()).toString(), ContentType.Application.Json)
        }
    }

    private fun ApplicationCall.host() = request.origin.serverHost

    private fun hex(v: BigInteger) = "0x" + v.toString(16)
    private fun JsonArray.str(i: Int) = (getOrNull(i) as? JsonPrimitive)?.contentOrNull
        ?: throw RpcFail(-32602, "missing value for required argument $i")

    private fun rpc(net: EvmNetwork, method: String, params: JsonArray): JsonElement = when (method) {
        "eth_chainId" -> JsonPrimitive(hex(BigInteger.valueOf(net.chainId)))
        "eth_gasPrice" -> JsonPrimitive(hex(net.gasPriceWei))
        "eth_getBalance" -> JsonPrimitive(hex(net.balance(params.str(0))))
        "eth_getTransactionCount" -> JsonPrimitive(hex(net.nonce(params.str(0))))
        "eth_sendRawTransaction" -> JsonPrimitive(execute(net, params.str(0)))
        else -> throw RpcFail(-32601, "the method $method does not exist/is not available")
    }

    /** Checks and runs a signed transaction the way a node's pool and EVM would; returns its hash. */
    private fun execute(net: EvmNetwork, raw: String): String {
        val bytes = runCatching { Numeric.hexStringToByteArray(raw) }.getOrNull()
            ?: throw RpcFail(-32000, "rlp: invalid input")
        val tx = runCatching { TransactionDecoder.decode(raw) as SignedRawTransaction }.getOrNull()
            ?: throw RpcFail(-32000, "rlp: expected input list for types.LegacyTx")
        val chainId = tx.chainId ?: throw RpcFail(-32000, "only replay-protected (EIP-155) transactions allowed over RPC")
        if (chainId != net.chainId) throw RpcFail(-32000, "invalid chain id for signer")
        val from = runCatching { tx.from.lowercase() }.getOrNull() ?: throw RpcFail(-32000, "invalid sender")
        // A transaction with no recipient is refused here, while a real node deploys it as a new
        // contract.
        val to = tx.to?.lowercase()?.takeIf { it.isNotEmpty() } ?: throw RpcFail(-32000, "contract creation is not supported")
        val nonce = net.nonce(from)
        if (tx.nonce < nonce) throw RpcFail(-32000, "nonce too low: next nonce $nonce, tx nonce ${tx.nonce}")
        // A nonce above the next one is refused here, while a geth node keeps such a transaction
        // queued until the missing nonces arrive.
        if (tx.nonce > nonce) throw RpcFail(-32000, "nonce too high: next nonce $nonce, tx nonce ${tx.nonce}")
        if (tx.gasPrice < net.gasPriceWei) throw RpcFail(-32000, "transaction underpriced")
        val data = Numeric.hexStringToByteArray(tx.data ?: "")
        val intrinsic = BigInteger.valueOf(21_000L + data.sumOf { if (it.toInt() == 0) 4L else 16L })
        if (tx.gasLimit < intrinsic) throw RpcFail(-32000, "intrinsic gas too low: gas ${tx.gasLimit}, minimum needed $intrinsic")
        if (net.balance(from) < tx.value + tx.gasLimit * tx.gasPrice) {
            throw RpcFail(-32000, "insufficient funds for gas * price + value: balance ${net.balance(from)}")
        }
        val executed = EvmTx(Numeric.toHexString(Hash.sha3(bytes)), from, to, tx.value, data, net, intrinsic * tx.gasPrice)
        try {
            net.contracts[to]?.invoke(executed)
        } catch (r: Revert) {
            throw RpcFail(3, "execution reverted: ${r.message}")
        }
        // Only the intrinsic gas is charged, even when a contract in [contracts] ran; a real node
        // charges all the gas the execution used.
        net.balances[from] = net.balance(from) - tx.value - intrinsic * tx.gasPrice
        net.balances[to] = net.balance(to) + tx.value
        net.nonces[from] = nonce + BigInteger.ONE
        net.transactions += executed
        return executed.hash
    }

    private var slot = 0L

    private fun solanaRpc(accounts: Map<String, BigInteger>, method: String, params: JsonArray): JsonElement = when (method) {
        "getBalance" -> obj("context" to obj("slot" to ++slot), "value" to (accounts[params.str(0)] ?: BigInteger.ZERO).toLong())
        "sendTransaction" -> JsonPrimitive(solanaSend(java.util.Base64.getDecoder().decode(params.str(0))))
        else -> throw RpcFail(-32601, "Method not found")
    }

    private fun solanaSend(tx: ByteArray): String {
        val count = tx[0].toInt()
        val message = tx.copyOfRange(1 + 64 * count, tx.size)
        // Only a legacy message passes this check. A versioned message starts with a byte whose
        // top bit is set, so it never equals the count, while Solana's RPC accepts version 0
        // transactions.
        if (count == 0 || count != message[0].toInt()) throw RpcFail(-32602, "invalid transaction: signature count")
        val ed25519 = java.security.KeyFactory.getInstance("Ed25519")
        for (i in 0 until count) {
            val key = Numeric.hexStringToByteArray("302a300506032b6570032100") + message.copyOfRange(4 + 32 * i, 36 + 32 * i)
            val verifier = java.security.Signature.getInstance("Ed25519")
            verifier.initVerify(ed25519.generatePublic(java.security.spec.X509EncodedKeySpec(key)))
            verifier.update(message)
            if (!verifier.verify(tx.copyOfRange(1 + 64 * i, 65 + 64 * i))) throw RpcFail(-32003, "Transaction signature verification failure")
        }
        // Base58 of the first signature.
        var n = BigInteger(1, tx.copyOfRange(1, 65))
        val out = StringBuilder()
        while (n.signum() > 0) { val (q, r) = n.divideAndRemainder(BigInteger.valueOf(58)); out.append(B58[r.toInt()]); n = q }
        repeat(tx.drop(1).takeWhile { it.toInt() == 0 }.size) { out.append('1') }
        return out.reverse().toString()
    }

    private const val B58 = "123456789ABCDEFGHJKLMNPQRSTUVWXYZabcdefghijkmnopqrstuvwxyz"
}
