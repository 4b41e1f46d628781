/*
 * Re-invokes one of three screens by kind with captured callbacks and two ints. Kind 0 opens the
 * channel detail screen, kind 1 the profile screen, and any other kind the settings screen. Each
 * of three constructors fixes its kind, and the text, callback and extra fields hold different
 * types in each.
 */
package com.ralvalor.ui.screens.channels;

import kotlin.Function;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;

import com.ralvalor.ui.screens.profile.ProfileScreenKt;
import com.ralvalor.ui.screens.settings.SettingsScreenKt;

public final class ChannelDetailContent implements Function2 {
    public final int kind;
    /**
     * A String for kinds 0 and 1, a Function0 for kind 2.
     */
    public final Object text;
    public final Function0 onAction;
    public final Function0 onClick;
    /**
     * Typed as kotlin.Function so it can hold a Function1 (kinds 0 and 1) or a Function0 (kind 2);
     * each branch casts it.
     */
    public final Function callback;
    public final int changedFlags;
    public final int changedFlags2;
    /**
     * Holds a Function0 for kinds 1 and 2 and a ChannelDetailViewModel for kind 0.
     */
    public final Object extra;
    /**
     * Fixes kind 1. extra comes before callback in both the parameters and the
     * profileScreenRestart call, so their order is the same.
     */
    public ChannelDetailContent(String text, Function0 onAction, Function0 onClick,
            Function0 extra, Function1 callback,
            int changedFlags, int changedFlags2) {
        this.kind = 1;
        this.text = text;
        this.onAction = onAction;
        this.onClick = onClick;
        this.extra = extra;
        this.callback = callback;
        this.changedFlags = changedFlags;
        this.changedFlags2 = changedFlags2;
    }

    /**
     * Fixes kind 2. Every parameter is a Function0, so the argument order alone decides where each
     * ends up; text receives the third function.
     */
    public ChannelDetailContent(Function0 onAction,
                                Function0 onClick, Function0 text,
                                Function0 callback, Function0 extra, int changedFlags, int changedFlags2) {
        this.kind = 2;
        this.onAction = onAction;
        this.onClick = onClick;
        this.text = text;
        this.callback = callback;
        this.extra = extra;
        this.changedFlags = changedFlags;
        this.changedFlags2 = changedFlags2;
    }

    /**
     * Fixes kind 0. The view model is stored in extra, and it is told apart from the kind 1
     * constructor by its ChannelDetailViewModel parameter.
     */
    public ChannelDetailContent(String text, Function0 onAction, Function0 onClick, Function1 callback, ChannelDetailViewModel viewModel, int changedFlags, int changedFlags2) {
        this.kind = 0;
        this.text = text;
        this.onAction = onAction;
        this.onClick = onClick;
        this.callback = callback;
        this.extra = viewModel;
        this.changedFlags = changedFlags;
        this.changedFlags2 = changedFlags2;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0: {
                Composer composer = (Composer) obj;
                int intValue = ((Integer) obj2).intValue();
                // Kind 0 passes text, the two actions, the Function1 callback and the view model,
                // in constructor order.
                return ChannelDetailScreenKt.channelDetailScreenRestart(
                        (String) this.text,
                        this.onAction,
                        this.onClick,
                        (Function1) this.callback,
                        (ChannelDetailViewModel) this.extra,
                        this.changedFlags,
                        this.changedFlags2,
                        composer,
                        intValue
                );
            }

            case 1: {
                Composer composer = (Composer) obj;
                int intValue = ((Integer) obj2).intValue();
                // The profile screen gets extra before callback, matching the kind 1 constructor's
                // parameter order.
                return ProfileScreenKt.profileScreenRestart((String) this.text, this.onAction, this.onClick, (Function0) this.extra,
                        (Function1) this.callback, this.changedFlags, this.changedFlags2, composer, intValue);
            }

            // Any kind other than 0 and 1 lands here, and all five callbacks are cast to
            // Function0.
            default: {
                Composer composer = (Composer) obj;
                int intValue = ((Integer) obj2).intValue();
                return SettingsScreenKt.settingsScreenRestart(this.onAction, this.onClick, (Function0) this.text, (Function0) this.callback, (Function0) this.extra, this.changedFlags, this.changedFlags2, composer, intValue);
            }
        }
    }
}
