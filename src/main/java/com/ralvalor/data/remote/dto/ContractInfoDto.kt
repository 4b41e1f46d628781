/*
 * Maps a JSON contract record with snake_case keys onto Kotlin properties through
 * kotlinx.serialization.
 */
package com.ralvalor.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only contract_address and chain_id must appear in the input; each other field defaults to null
 * when its key is absent, and total_supply is kept as text.
 */
@Serializable
data class ContractInfoDto(
    @SerialName("contract_address") val contractAddress: String,
    @SerialName("chain_id") val chainId: Long,
    @SerialName("deployer_address") val deployerAddress: String? = null,
    @SerialName("owner_address") val ownerAddress: String? = null,
    val name: String? = null,
    val symbol: String? = null,
    val decimals: Int? = null,
    @SerialName("total_supply") val totalSupply: String? = null,
)
