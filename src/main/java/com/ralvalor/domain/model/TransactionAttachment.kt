package com.ralvalor.domain.model

/**
 * Blockchain transaction attached to a message.
 */
data class TransactionAttachment(
    val hash: String,
    val chainId: Long,
    val from: String,
    val to: String,
    val amount: String,
    val token: String,
    val tokenSymbol: String,
    val decimals: Int = 18,
    val status: TxStatus,
    val blockNumber: Long? = null,
    val explorerUrl: String? = null
)
