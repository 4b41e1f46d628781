/*
 * Re-invokes one of three text composables with a captured name and flags plus the call-time
 * Composer and int. Kind 0 draws the header, 1 the title, and any other kind the caption.
 */
package com.ralvalor.ui.screens.channels;

import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;

public final class ChannelManageContent implements Function2 {
    public final int kind;
    public final String name;
    public final int flags;

    public ChannelManageContent(String name, int flags, int kind) {
        this.kind = kind;
        this.name = name;
        this.flags = flags;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        // The casts run before the switch, so every kind needs a Composer and a boxed Integer.
        Composer composer = (Composer) obj;
        int intValue = ((Integer) obj2).intValue();

        switch (i) {
            case 0:
                return ChannelManageScreenKt.headerRestart(this.name, this.flags, composer, intValue);
            case 1:
                return ChannelManageScreenKt.titleRestart(this.name, this.flags, composer, intValue);
            // Kinds 2 and above, and negatives, draw the caption.
            default:
                return ChannelManageScreenKt.captionRestart(this.name, this.flags, composer, intValue);
        }
    }
}
