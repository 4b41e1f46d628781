package com.ralvalor.wallet

import java.net.HttpURLConnection
import java.net.URL

/** Credits [address] with [amount] whole units on the stand-in chain behind [url]. */
fun fund(url: String, address: String, amount: String) {
    val c = URL("$url/fund").openConnection() as HttpURLConnection
    c.requestMethod = "POST"
    c.doOutput = true
    // The amount is sent as a JSON string, e.g. "2.5".
    c.outputStream.use { it.write("""{"address":"$address","amount":"$amount"}""".toByteArray()) }
    // Any status other than 200 fails the test, e.g. "fund: HTTP 404".
    check(c.responseCode == 200) { "fund: HTTP ${c.responseCode}" }
}
