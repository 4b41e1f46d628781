/*
 * Pairs each delivery state with its stored string.
 */
package com.ralvalor.domain.model

enum class MessageStatus(val value: String) {
    SENDING("sending"),
    SENT("sent"),
    DELIVERED("delivered"),
    READ("read"),
    FAILED("failed");

    companion object {
        /**
         * A string that matches no entry falls back to SENDING instead of throwing.
         */
        fun fromValue(v: String): MessageStatus =
            entries.firstOrNull { it.value == v } ?: SENDING
    }
}
