/*
 * Describes one Web3 request awaiting the user's answer; deferred, declared outside the
 * constructor, is left out of equals and copy, and carries the Boolean decision.
 */
package com.ralvalor.browser

import kotlinx.coroutines.CompletableDeferred

data class Web3ApprovalRequest(
    val kind: Kind,
    val origin: String,
    val accountAddress: String,
    val humanSummary: String,
    val rawPayload: String
) {
    enum class Kind {
        CONNECT,
        PERSONAL_SIGN,
        TYPED_DATA,
        SEND_TRANSACTION,
        SWITCH_CHAIN
    }
    val deferred = CompletableDeferred<Boolean>()
}
