/*
 * Binds a view model to one of two no-argument actions, and invoke() casts the stored ViewModel to
 * the type the chosen handler expects.
 */
package com.ralvalor.ui.screens.channels;

import kotlin.jvm.functions.Function0;

public final class ViewModelAction implements Function0 {
    // Selects which view model action invoke() runs.
    public final int kind;
    public final androidx.lifecycle.ViewModel viewModel;

    public ViewModelAction(androidx.lifecycle.ViewModel w, int i) {
        this.kind = i;
        this.viewModel = w;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        androidx.lifecycle.ViewModel w = this.viewModel;
        switch (i) {
            case 0:
                return ChannelsScreenKt$ChannelsScreen$2$1$1.onRefresh((ChannelsViewModel) w);
            // The stored view model must match the kind: any kind but 0 casts to
            // CreateCommunityViewModel, so a ChannelsViewModel stored with such a kind throws
            // ClassCastException.
            default:
                return CreateCommunityScreenKt$CreateCommunityScreen$3.onCreate((CreateCommunityViewModel) w);
        }
    }
}
