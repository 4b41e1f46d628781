package com.ralvalor.shielded.data

import kotlinx.serialization.Serializable

/** GET /cosmos/auth/v1beta1/accounts/{address} (a BaseAccount): the numbers an amino sign doc needs. */
@Serializable
data class AccountInfoResponse(val account: AccountInfo)

@Serializable
data class AccountInfo(
    val account_number: String = "0",
    val sequence: String = "0",
)
