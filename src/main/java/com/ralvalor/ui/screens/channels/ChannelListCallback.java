/*
 * Fills a LazyListScope from one captured source chosen by kind. Kind 0 uses a State through
 * stateListContent, and any other kind uses a ChannelDto through channelListContent.
 */
package com.ralvalor.ui.screens.channels;

import kotlin.jvm.functions.Function1;

import androidx.compose.foundation.lazy.LazyListScope;
import androidx.compose.runtime.State;

import com.ralvalor.data.remote.dto.ChannelDto;

public final class ChannelListCallback implements Function1 {
    public final int kind;
    /**
     * Holds a State for kind 0 and a ChannelDto otherwise; it is cast only inside the branch that
     * uses it.
     */
    public final Object source;
    public ChannelListCallback(Object obj, int kind) {
        this.kind = kind;
        this.source = obj;
    }

    @Override
    public Object invoke(Object obj) {
        switch (this.kind) {
            case 0: {
                LazyListScope scope = (LazyListScope) obj;
                return ChannelDetailScreenKt.stateListContent((State) source, scope);
            }
            // Every kind except 0 treats source as a ChannelDto.
            default: {
                LazyListScope scope = (LazyListScope) obj;
                return ChannelDetailScreenKt.channelListContent((ChannelDto) source, scope);
            }
        }
    }
}
