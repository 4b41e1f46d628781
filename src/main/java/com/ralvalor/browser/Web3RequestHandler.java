package com.ralvalor.browser;

import kotlin.coroutines.Continuation;

import kotlinx.serialization.json.JsonElement;

/** Handles a web3 request coming from a page. */
public interface Web3RequestHandler {
    /**
     * @throws Web3Rejected when the request is refused.
     */
    Object handle(String method, JsonElement params, Continuation<? super String> cont) throws Web3Rejected;
}
