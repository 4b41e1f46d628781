/*
 * Zero-argument callback that asks the view model to give the captured member the role "MEMBER" in
 * the captured channel.
 */
package com.ralvalor.ui.screens.channels

import com.ralvalor.data.remote.dto.MemberDto

internal class SetMemberRoleAction(
    private val viewModel: ChannelManageViewModel,
    private val channelId: String,
    private val m: MemberDto,
) : () -> Unit {
    override fun invoke() {
        viewModel.setRole(channelId, m.userId, "MEMBER")
    }
}
