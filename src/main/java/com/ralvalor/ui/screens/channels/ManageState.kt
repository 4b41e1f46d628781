/*
 * Holds the loaded channel and members, the editable name, description and privacy fields, the
 * caller's identity and role, and progress flags. It starts in loading, with role MEMBER and no
 * owner rights.
 */
package com.ralvalor.ui.screens.channels

import com.ralvalor.data.remote.dto.ChannelDto
import com.ralvalor.data.remote.dto.MemberDto

data class ManageState(
    val isLoading: Boolean = true,
    val channel: ChannelDto? = null,
    val members: List<MemberDto> = emptyList(),
    val name: String = "",
    val description: String = "",
    val isPrivate: Boolean = false,
    // identity
    val myUserId: String? = null,
    val isOwner: Boolean = false,
    val myRole: String = "MEMBER",
    // status
    val isSaving: Boolean = false,
    val savedTick: Int = 0,
    val deleted: Boolean = false,
    val error: String? = null,
)
