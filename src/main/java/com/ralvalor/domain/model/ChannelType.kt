/*
 * Maps channel kinds to and from their string values.
 */
package com.ralvalor.domain.model

enum class ChannelType(val value: String) {
    DM("dm"),
    GROUP("group"),
    CHANNEL("channel"),
    ANNOUNCEMENT("announcement"),
    PROJECT("project");

    companion object {
        /**
         * Any unmatched string yields DM.
         */
        fun fromValue(v: String): ChannelType = entries.find { it.value == v } ?: DM
    }
}
