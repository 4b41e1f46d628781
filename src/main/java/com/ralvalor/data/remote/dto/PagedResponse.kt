/*
 * Holds one page of decoded items; defaults let absent JSON keys decode as an empty list, limit 50
 * and no further pages.
 */
package com.ralvalor.data.remote.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class PagedResponse<T>(
    val data: List<T> = emptyList(),
    val total: Int = 0,
    val page: Int = 0,
    val limit: Int = 50,
    @SerialName("has_more")
    val hasMore: Boolean = false
)
