/*
 * Runs one of two view model actions on a captured channel id. Kind 0 calls paneAction on a
 * ChannelChatViewModel, and any other kind calls memberAction on a ChannelManageViewModel.
 */
package com.ralvalor.ui.screens.channels;

import kotlin.jvm.functions.Function0;

import androidx.lifecycle.ViewModel;

public final class ChannelViewModelAction implements Function0 {
    public final int kind;
    /**
     * Declared as the base ViewModel so one field can hold either view model type; each branch
     * casts it to the type it needs.
     */
    public final ViewModel viewModel;
    public final String channelId;
    public ChannelViewModelAction(ViewModel viewModel, String channelId, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
        this.channelId = channelId;
    }

    @Override
    public Object invoke() {
        switch (this.kind) {
            case 0:
                return ChannelDetailScreenKt$GroupChatPane$3$4.paneAction((ChannelChatViewModel) viewModel, channelId);
            // A ChannelChatViewModel passed with a nonzero kind throws ClassCastException here.
            default:
                return ChannelManageScreenKt$ChannelManageScreen$6$1$1$4.memberAction((ChannelManageViewModel) viewModel, channelId);
        }
    }
}
