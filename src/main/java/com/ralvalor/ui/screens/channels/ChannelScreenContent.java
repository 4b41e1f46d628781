/*
 * Re-invokes one of three composables by kind with captured values and the call-time Composer and
 * int. Kind 0 opens the channel manage screen, kind 1 a home item, and kind 2 a settings row. Each
 * of three constructors fixes its kind, and firstArg and secondArg change type with it.
 */
package com.ralvalor.ui.screens.channels;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.vector.ImageVector;

import com.ralvalor.ui.screens.home.HomeScreenKt;
import com.ralvalor.ui.screens.settings.SettingsScreenKt;

public final class ChannelScreenContent implements Function2 {
    public final int kind;
    /**
     * An ImageVector for kind 2, a Function0 for kind 0, and a String for kind 1.
     */
    public final Object firstArg;
    public final String label;
    /**
     * A String for kind 2, a ChannelManageViewModel for kind 0, and a Modifier for kind 1.
     */
    public final Object secondArg;
    public final Function0 onClick;
    public final int changedFlags;
    public final int changedFlags2;
    /**
     * Fixes kind 2. parentState is stored as changedFlags2 and passed in the last captured
     * position.
     */
    public ChannelScreenContent(ImageVector icon, String label, String value, Function0 onClick, int flags, int parentState) {
        this.kind = 2;
        this.firstArg = icon;
        this.label = label;
        this.secondArg = value;
        this.onClick = onClick;
        this.changedFlags = flags;
        this.changedFlags2 = parentState;
    }

    /**
     * Fixes kind 0. The body function goes into firstArg and the view model into secondArg.
     */
    public ChannelScreenContent(String label, Function0 onClick, Function0 body, ChannelManageViewModel viewModel, int flags, int parentState) {
        this.kind = 0;
        this.label = label;
        this.onClick = onClick;
        this.firstArg = body;
        this.secondArg = viewModel;
        this.changedFlags = flags;
        this.changedFlags2 = parentState;
    }

    /**
     * Fixes kind 1. Both this and the kind 2 constructor start with Strings, but this one takes a
     * String second where the other takes an ImageVector first, which is how overload resolution
     * tells them apart.
     */
    public ChannelScreenContent(String label, String text, Function0 onClick, Modifier modifier, int flags, int parentState) {
        this.kind = 1;
        this.label = label;
        this.firstArg = text;
        this.onClick = onClick;
        this.secondArg = modifier;
        this.changedFlags = flags;
        this.changedFlags2 = parentState;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) obj;
                int intValue = ((Integer) obj2).intValue();

                return ChannelManageScreenKt.channelManageScreenRestart(
                        this.label,
                        this.onClick,
                        (Function0) this.firstArg,
                        (ChannelManageViewModel) this.secondArg,
                        this.changedFlags,
                        this.changedFlags2,
                        composer,
                        intValue
                );
            case 1:
                // Reuses the variables declared in case 0, because all cases of a switch share one
                // scope.
                composer = (Composer) obj;
                intValue = ((Integer) obj2).intValue();
                return HomeScreenKt.homeItemRestart(
                        this.label,
                        (String) this.firstArg,
                        this.onClick,
                        (Modifier) this.secondArg,
                        this.changedFlags,
                        this.changedFlags2,
                        composer,
                        intValue
                );
        }
        // Reached by every kind except 0 and 1; both of those return inside the switch. These
        // variables are new declarations, since the switch scope has ended.
        Composer composer = (Composer) obj;
        int intValue = ((Integer) obj2).intValue();

        // Kind 2 reads firstArg as an ImageVector and secondArg as a String.
        return SettingsScreenKt.settingsRowRestart(
                (ImageVector) this.firstArg,
                this.label,
                (String) this.secondArg,
                this.onClick,
                this.changedFlags,
                this.changedFlags2,
                composer,
                intValue
        );
    }
}
