/*
 * Maps lowercase status strings to transaction states, treating any unrecognized string as
 * pending.
 */
package com.ralvalor.domain.model

enum class TxStatus(val value: String) {
    PENDING("pending"),
    CONFIRMED("confirmed"),
    FAILED("failed");

    companion object {
        fun fromValue(v: String): TxStatus =
            entries.find { it.value == v } ?: PENDING
    }
}
