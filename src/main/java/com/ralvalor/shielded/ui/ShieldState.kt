/*
 * Models shield flow states, where only Success and Error carry data: a transaction hash or
 * message.
 */
package com.ralvalor.shielded.ui

sealed class ShieldState {
    object Idle : ShieldState()
    object Proving : ShieldState()
    object SubmittingTx : ShieldState()
    data class Success(val txHash: String) : ShieldState()
    data class Error(val msg: String) : ShieldState()
}
