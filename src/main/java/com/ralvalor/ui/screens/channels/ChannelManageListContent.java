/*
 * Fills a LazyListScope with the channel management list. It passes the captured view model,
 * members state, channel id, platform actions, admin flag and dialog state to manageListContent
 * with the scope.
 */
package com.ralvalor.ui.screens.channels;

import kotlin.jvm.functions.Function1;

import androidx.compose.foundation.lazy.LazyListScope;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;

import com.ralvalor.PlatformActions;

public final class ChannelManageListContent implements Function1 {
    public final State members;
    public final ChannelManageViewModel viewModel;
    public final String channelId;
    public final PlatformActions actions;
    /**
     * Captured once, so the list built here keeps the admin value from construction until a new
     * holder replaces this one.
     */
    public final boolean isAdmin;
    public final MutableState showDialog;
    /**
     * The constructor takes members before viewModel, but manageListContent takes viewModel first;
     * keep both orders in mind when changing either signature.
     */
    public ChannelManageListContent(
            State members,
            ChannelManageViewModel viewModel, String channelId,
            PlatformActions actions, boolean isAdmin,
            MutableState showDialog
    ) {
        this.members = members;
        this.viewModel = viewModel;
        this.channelId = channelId;
        this.actions = actions;
        this.isAdmin = isAdmin;
        this.showDialog = showDialog;
    }

    @Override
    public Object invoke(Object obj) {
        // The same MutableState instance is handed on, so the list and whoever built this holder
        // share the dialog state.
        MutableState showAddMember = this.showDialog;
        LazyListScope scope = (LazyListScope) obj;
        return ChannelManageScreenKt$ChannelManageScreen$6.manageListContent(
                viewModel,
                members,
                channelId,
                actions,
                isAdmin,
                showAddMember,
                scope
        );

    }

}
