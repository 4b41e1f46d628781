/*
 * Names the notification levels with their string codes.
 */
package com.ralvalor.domain.model

enum class NotificationPreference(val value: String) {
    ALL("all"), MENTIONS("mentions"), NONE("none");

    companion object {
        /**
         * Any unmatched code falls back to ALL.
         */
        fun fromValue(v: String): NotificationPreference =
            entries.find { it.value == v } ?: ALL
    }
}
