/*
 * Function1 that maps an AnimatedContentTransitionScope to the nav graph's exit transition for
 * kind 0 or its pop-enter transition for any other kind.
 */
package com.ralvalor.ui.navigation;

import kotlin.jvm.functions.Function1;

import androidx.compose.animation.AnimatedContentTransitionScope;

public final class NavTransitionSpec implements Function1 {
    public final int kind;

    public NavTransitionSpec(int kind) {
        this.kind = kind;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int kind = this.kind;
        // The cast happens before the switch, so a wrong argument type fails whatever the kind.
        AnimatedContentTransitionScope animatedContentTransitionScope = (AnimatedContentTransitionScope) obj;
        switch (kind) {
            case 0: {
                return NavGraphKt.exitTransition(animatedContentTransitionScope);
            }
            default: {
                return NavGraphKt.popEnterTransition(animatedContentTransitionScope);
            }
        }
    }
}
