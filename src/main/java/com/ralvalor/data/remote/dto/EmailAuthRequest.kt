/*
 * Email and password credentials sent as a JSON body whose keys match the property names.
 */
package com.ralvalor.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class EmailAuthRequest(
    val email: String,
    val password: String,
)
