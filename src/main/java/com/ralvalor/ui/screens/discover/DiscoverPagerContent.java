/*
 * Composes one of three screen sections as a Function2 over a Composer and an Integer. Kind 0
 * gives the discover header, 1 the splash screen and any other value the wallet swap content, each
 * given the stored action and changed value.
 */
package com.ralvalor.ui.screens.discover;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;

import com.ralvalor.ui.screens.splash.SplashScreenKt;
import com.ralvalor.ui.screens.wallet.WalletScreenKt;

public final class DiscoverPagerContent implements Function2 {
    // Selects which content invoke() composes.
    public final int kind;
    public final Function0 action;
    public final int changed;

    /**
     * Parameter order is (changed, kind, action), so new DiscoverPagerContent(0, 1, f) composes
     * the splash screen with changed 0.
     */
    public DiscoverPagerContent(int i, int i6, Function0 function0) {
        this.kind = i6;
        this.action = function0;
        this.changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        Composer composer = (Composer) obj;
        int iIntValue = ((Integer) obj2).intValue();
        switch (i) {
            case 0:
                return DiscoverScreenKt.headerContent(this.action, this.changed, composer, iIntValue);
            case 1:
                return SplashScreenKt.recomposeSplashScreen(this.action, this.changed, composer, iIntValue);
            default:
                return WalletScreenKt.invokeSwapContent(this.action, this.changed, composer, iIntValue);
        }
    }
}
