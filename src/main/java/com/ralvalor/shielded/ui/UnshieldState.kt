/*
 * Unshield progress states: idle, witness building, proving, submission, then success with a
 * transaction hash or an error message.
 */
package com.ralvalor.shielded.ui

sealed class UnshieldState {
    object Idle            : UnshieldState()
    object BuildingWitness : UnshieldState()
    object Proving         : UnshieldState()
    object SubmittingTx    : UnshieldState()
    data class Success(val txHash: String) : UnshieldState()
    data class Error(val msg: String)      : UnshieldState()
}
