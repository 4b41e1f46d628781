/*
 * Serializable request body that carries one role value as a string.
 */
package com.ralvalor.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class RoleRequest(val role: String)
