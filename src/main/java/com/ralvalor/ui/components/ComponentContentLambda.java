/*
 * Wraps one of two composable calls as a Function2 of (Composer, flags) so the call can be run
 * again on recomposition. Kind 0 renders a message bubble and kind 1 applies the theme around
 * content. The constructor fixes kind, and message holds either a MessageData or the content
 * Function2 to match.
 */
package com.ralvalor.ui.components;

import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;

import com.ralvalor.ui.theme.ThemeKt;

public final class ComponentContentLambda implements Function2 {
    public final int changed;
    public final int changed1;
    public final int kind;
    public final Object message;
    /**
     * For kind 0 this boolean is the second argument to the bubble; for kind 1 it is the first
     * argument to the theme.
     */
    public final boolean onAttachmentClick;

    public ComponentContentLambda(MessageData message, boolean onAttachmentClick, int changed, int changed1) {
        kind = 0;
        this.message = message;
        this.onAttachmentClick = onAttachmentClick;
        this.changed = changed;
        this.changed1 = changed1;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object flagsArg) {
        // Any kind other than 0 takes the theme branch. Both branches unbox the flags Integer and
        // pass changed and changed1 through unchanged.
        switch (kind) {
            case 0: {
                Composer composer = (Composer) composerArg;
                int flags = ((Integer)flagsArg).intValue();
                return MessageBubbleKt.invokeMessageBubble((MessageData) message, onAttachmentClick, changed, changed1, composer, flags);
            }
            default: {
                Composer composer = (Composer) composerArg;
                int flags = ((Integer)flagsArg).intValue();
                return ThemeKt.recomposeRalvaLorTheme(onAttachmentClick, (Function2) message, changed, changed1, composer, flags);
            }
        }
    }

    public ComponentContentLambda(boolean onAttachmentClick, Function2 content, int changed, int changed1) {
        kind = 1;
        this.onAttachmentClick = onAttachmentClick;
        this.message = content;
        this.changed = changed;
        this.changed1 = changed1;
    }
}
