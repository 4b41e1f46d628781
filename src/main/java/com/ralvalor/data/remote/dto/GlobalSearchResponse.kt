/*
 * Groups search results into four lists; any list missing from the JSON decodes as empty.
 */
package com.ralvalor.data.remote.dto

import kotlinx.serialization.Serializable

@Serializable
data class GlobalSearchResponse(
    val users: List<UserDto> = emptyList(),
    val channels: List<ChannelDto> = emptyList(),
    val projects: List<ProjectDto> = emptyList(),
    val messages: List<MessageDto> = emptyList(),
)
