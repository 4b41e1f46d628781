package com.ralvalor.browser

/** A name's on-chain record. */
data class NameRecord(
    val name: String,
    val owner: String?,
    val contentHash: String?,
    val endpoint: String?,
    val block: Long?,
)
