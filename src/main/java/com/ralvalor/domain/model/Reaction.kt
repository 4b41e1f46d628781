/*
 * Groups one emoji with its count, reacting user ids and a reacted flag.
 */
package com.ralvalor.domain.model

data class Reaction(
    val emoji: String,
    val count: Int,
    val userIds: List<String> = emptyList(),
    val hasReacted: Boolean = false
)
