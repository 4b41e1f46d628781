package com.ralvalor.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/** A channel member; role is "MEMBER" or "ADMIN". */
@Serializable
data class MemberDto(
    @SerialName("user_id") val userId: String,
    val role: String = "MEMBER",
    val user: UserDto? = null,
)
