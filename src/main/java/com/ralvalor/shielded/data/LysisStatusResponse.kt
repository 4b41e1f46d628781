/*
 * Serializable record of a lysis value's spent state; spent_at_block stays null when absent.
 */
package com.ralvalor.shielded.data

import kotlinx.serialization.Serializable

@Serializable
data class LysisStatusResponse(
    val lysis_hex: String,
    val is_spent: Boolean,
    val spent_at_block: Long? = null
)
