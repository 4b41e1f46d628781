package com.ralvalor.browser

import kotlinx.serialization.json.JsonArray

/** Handles a web3 request coming from a page. */
interface Web3RequestHandler {
    /**
     * @throws Web3Rejected when the request is refused.
     */
    suspend fun handle(method: String, params: JsonArray): String
}
