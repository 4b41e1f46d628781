/*
 * Zero-argument callback that asks the view model to remove the captured member, by userId, from
 * the captured channel.
 */
package com.ralvalor.ui.screens.channels

import com.ralvalor.data.remote.dto.MemberDto

internal class RemoveMemberAction(
    private val viewModel: ChannelManageViewModel,
    private val channelId: String,
    private val m: MemberDto,
) : () -> Unit {
    override fun invoke() {
        viewModel.remove(channelId, m.userId)
    }
}
