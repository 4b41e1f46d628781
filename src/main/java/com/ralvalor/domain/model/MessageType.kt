/*
 * Names each message kind with its string code and maps codes back to kinds.
 */
package com.ralvalor.domain.model

enum class MessageType(val value: String) {
    TEXT("text"),
    IMAGE("image"),
    VIDEO("video"),
    AUDIO("audio"),
    FILE("file"),
    TRANSACTION("tx"),
    STICKER("sticker"),
    SYSTEM("system"),
    POLL("poll"),
    LOCATION("location");

    companion object {
        /**
         * Any unmatched code, such as "gif", becomes TEXT.
         */
        fun fromValue(v: String): MessageType =
            entries.find { it.value == v } ?: TEXT
    }
}
