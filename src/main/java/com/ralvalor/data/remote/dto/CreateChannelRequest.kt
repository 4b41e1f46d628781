/*
 * Defines the serializable JSON body for creating a channel, mapping camelCase properties to
 * snake_case keys.
 */
package com.ralvalor.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Only type and name lack defaults; the minimum token-gate balance is held as a string.
 */
@Serializable
data class CreateChannelRequest(
    val type: String,
    val name: String,
    val description: String? = null,
    @SerialName("is_private") val isPrivate: Boolean = false,
    @SerialName("member_ids") val memberIds: List<String> = emptyList(),
    @SerialName("token_gate_contract") val tokenGateContract: String? = null,
    @SerialName("token_gate_min_balance") val tokenGateMinBalance: String? = null,
)
