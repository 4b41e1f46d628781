/*
 * Writes a name record for the browser tests by POSTing the JSON text to the resolver endpoint for
 * that name, and fails through check on any status but 200.
 */
package com.ralvalor.browser

import java.net.HttpURLConnection
import java.net.URL

/** Sets [name]'s record on the stand-in name resolver. */
fun register(name: String, record: String) {
    val c = URL("https://cryptos-resolver.cryptos.com/resolve/v1/$name").openConnection() as HttpURLConnection
    c.requestMethod = "POST"
    c.doOutput = true
    c.outputStream.use { it.write(record.toByteArray()) }
    check(c.responseCode == 200) { "register: HTTP ${c.responseCode}" }
}
