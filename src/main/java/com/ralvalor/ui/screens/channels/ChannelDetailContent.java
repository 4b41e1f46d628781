package com.ralvalor.ui.screens.channels;

import androidx.compose.runtime.Composer;

import com.ralvalor.ui.screens.profile.ProfileScreenKt;
import com.ralvalor.ui.screens.settings.SettingsScreenKt;

/**
 * Restart lambda for the channel detail, profile and settings screens; each constructor sets its
 * own kind and assigns the shared fields different roles.
 */
public final class ChannelDetailContent implements O2.p_2 {
    public final int kind;
    public final Object text;
    public final O2.a_2 onAction;
    public final O2.a_2 onClick;
    public final z2.e_2 callback;
    public final int changedFlags;
    public final int changedFlags2;
    public final Object extra;
    /**
     * Kind 1, for the profile screen: extra holds an action and callback holds a one-argument
     * callback.
     */
    public ChannelDetailContent(String text, O2.a_2 onAction, O2.a_2 onClick,
            O2.a_2 extra, O2.l_2 callback,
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
     * Kind 2, for settings: text, callback and extra all hold actions rather than strings or view
     * models.
     */
    public ChannelDetailContent(O2.a_2 onAction,
                                O2.a_2 onClick, O2.a_2 text,
                                O2.a_2 callback, O2.a_2 extra, int changedFlags, int changedFlags2) {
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
     * Kind 0, for channel detail: extra holds the view model.
     */
    public ChannelDetailContent(String text, O2.a_2 onAction, O2.a_2 onClick, O2.l_2 callback, ChannelDetailViewModel viewModel, int changedFlags, int changedFlags2) {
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
        // Each branch casts text, callback and extra back to the types its constructor stored, so
        // kind and constructor must stay paired.
        switch (this.kind) {
            case 0: {
                Composer composer = (Composer) obj;
                int intValue = ((Integer) obj2).intValue();
                return ChannelDetailScreenKt.channelDetailScreenRestart(
                        (String) this.text,
                        this.onAction,
                        this.onClick,
                        (O2.l_2) this.callback,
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
                return ProfileScreenKt.profileScreenRestart((String) this.text, this.onAction, this.onClick, (O2.a_2) this.extra,
                        (O2.l_2) this.callback, this.changedFlags, this.changedFlags2, composer, intValue);
            }

            // Kind 2 and any unknown kind are treated as settings.
            default: {
                Composer composer = (Composer) obj;
                int intValue = ((Integer) obj2).intValue();
                return SettingsScreenKt.settingsScreenRestart(this.onAction, this.onClick, (O2.a_2) this.text, (O2.a_2) this.callback, (O2.a_2) this.extra, this.changedFlags, this.changedFlags2, composer, intValue);
            }
        }
    }
}
