/*
 * Packs several no-argument channel screen callbacks into one Function0, where the kind set at
 * construction decides which static handler invoke() forwards to.
 */
package com.ralvalor.ui.screens.channels;

import kotlin.jvm.functions.Function0;

public final class ChannelsScreenAction implements Function0 {
    // Selects which screen action invoke() runs.
    public final int kind;

    public ChannelsScreenAction(int i) {
        this.kind = i;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return ChannelsScreenKt$ChannelCard$2.onClick();
            case 1:
                return ChannelsScreenKt.onPrimaryAction();
            default:
                // Any kind other than 0 or 1, including negative values, lands here.
                return ChannelsScreenKt.onSecondaryAction();
        }
    }
}
