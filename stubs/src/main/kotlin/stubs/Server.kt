package stubs

import io.ktor.network.tls.certificates.buildKeyStore
import io.ktor.network.tls.certificates.trustStore
import io.ktor.network.tls.extensions.HashAlgorithm
import io.ktor.server.engine.embeddedServer
import io.ktor.server.engine.sslConnector
import io.ktor.server.netty.Netty
import io.ktor.server.application.install
import io.ktor.server.routing.IgnoreTrailingSlash
import io.ktor.server.routing.Route
import io.ktor.server.routing.host
import io.ktor.server.routing.routing
import io.ktor.server.websocket.WebSockets
import java.io.File
import java.net.InetAddress
import kotlin.system.exitProcess

/**
 * One stand-in: the hosts it answers for and its routes. Each stand-in is a file of its own and
 * is listed in [standIns].
 */
interface StandIn {
    val hosts: List<String>
    fun Route.routes()
}

/** The stand-ins this server dispatches to, by the request's Host header. */
val standIns: List<StandIn> = listOf(Backend, Chain, Shielded, Prover, Resolver)

/**
 * The one HTTPS server on 127.0.0.1:443 for every host the app calls. Arguments: the hosts file
 * (its names go into the certificate), the folder for the trust store and the "ready" file, the
 * trust store password, and optionally a process id whose end stops this server.
 */
fun main(args: Array<String>) {
    val names = File(args[0]).readLines().map { it.substringBefore('#').trim() }
        .filter { it.isNotEmpty() }.flatMap { it.split(Regex("\\s+")).drop(1) }
    val dir = File(args[1]).apply { mkdirs() }
    val password = args[2]
    val keyStore = buildKeyStore {
        certificate("stubs") {
            this.password = password
            hash = HashAlgorithm.SHA256
            keySizeInBits = 2048
            domains = names
            ipAddresses = listOf(InetAddress.getByName("127.0.0.1"))
        }
    }
    keyStore.trustStore(File(dir, "truststore.jks"), password.toCharArray())
    embeddedServer(Netty, configure = {
        enableHttp2 = false
        sslConnector(keyStore, "stubs", { password.toCharArray() }, { password.toCharArray() }) {
            host = "127.0.0.1"
            port = 443
        }
    }) {
        install(WebSockets)
        install(IgnoreTrailingSlash)
        routing { standIns.forEach { s -> host(s.hosts) { with(s) { routes() } } } }
    }.start(wait = false)
    File(dir, "ready").writeText(ProcessHandle.current().pid().toString())
    val parent = args.getOrNull(3)?.toLongOrNull()?.let { ProcessHandle.of(it).orElse(null) }
    if (parent == null) Thread.currentThread().join()
    parent?.onExit()?.join()
    exitProcess(0)
}
