/*
 * Runs one of two discover screen actions without arguments from a single untyped target, which is
 * a MutableState for dismissal (kind 0) or a Function1 click handler otherwise.
 */
package com.ralvalor.ui.screens.discover;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import androidx.compose.runtime.MutableState;

public final class DiscoverScreenAction implements Function0 {
    // Selects which screen action invoke() runs.
    public final int kind;
    public final Object target;

    public DiscoverScreenAction(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final Object invoke() {
        // Each branch casts target, so a target that does not match its kind throws
        // ClassCastException.
        switch (this.kind) {
            case 0:
                return DiscoverScreenKt$DiscoverScreen$1$1$1.onDismiss((MutableState) this.target);
            default:
                return DiscoverScreenKt$DiscoverScreen$2$1$1$1.onClick((Function1) this.target);
        }
    }
}
