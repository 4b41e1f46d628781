/*
 * Stores a composable call as a Function2 of (Composer, flags) so it can be run again. Kind
 * selects the nav graph, the browser home, the home quick actions row or a settings group.
 * argument holds the single parameter each one needs and is cast per branch. changed is the mask
 * captured at creation and is passed back unchanged alongside the new flags.
 */
package com.ralvalor.ui.navigation;

import androidx.navigation.NavHostController;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import androidx.compose.runtime.Composer;

import com.ralvalor.ui.screens.browser.BrowserScreenKt;
import com.ralvalor.ui.screens.home.HomeScreenKt;
import com.ralvalor.ui.screens.settings.SettingsScreenKt;

import java.util.List;

public final class ScreenComposable implements Function2 {
    public final int changed;
    public final Object argument;
    public final int kind;

    public ScreenComposable(Object argument, int changed, int kind) {
        this.kind = kind;
        this.argument = argument;
        this.changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object flagsArg) {
        int kind = this.kind;
        Object target = argument;
        int i = changed;
        Composer composer = (Composer) composerArg;
        // Flags are unboxed before dispatch, so a non-Integer flags value fails for every kind.
        int flags = ((Integer)flagsArg).intValue();
        // Kind 0 needs a NavHostController, 1 a Function1, 2 a List, and any other value a
        // Function3; a mismatch throws ClassCastException when invoke runs.
        switch (kind) {
            case 0: {
                return NavGraphKt.recomposeHermesNavGraph((NavHostController) target, i, composer, flags);
            }
            case 1: {
                return BrowserScreenKt.renderBrowserHome((Function1) target, i, composer, flags);
            }
            case 2: {
                return HomeScreenKt.renderQuickActionsRow((List) target, i, composer, flags);
            }
            default: {
                return SettingsScreenKt.groupContent((Function3) target, i, composer, flags);
            }
        }
    }
}
