/*
 * Runs one of three screen composables that need only a NavController: the bottom navigation bar
 * for kind 0, the home screen for kind 1 and the wallet screen for any other kind. Each call
 * receives the controller, the changed mask captured at creation, and the Composer and flags given
 * to invoke.
 */
package com.ralvalor.ui.navigation;

import androidx.navigation.NavController;

import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;

import com.ralvalor.ui.screens.home.HomeScreenKt;
import com.ralvalor.ui.screens.wallet.WalletScreenKt;

public final class ScreenContentLambda implements Function2 {
    public final int changed;
    public final NavController navController;
    public final int kind;

    public ScreenContentLambda(NavController navController, int changed, int kind) {
        this.kind = kind;
        this.navController = navController;
        this.changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object flagsArg) {
        int kind = this.kind;
        // The controller is passed uncast, so any NavController works here, unlike the
        // host-controller branches in NavGraphCallback.
        NavController controller = navController;
        int i = changed;
        Composer composer = (Composer) composerArg;
        int flags = ((Integer)flagsArg).intValue();
        switch (kind) {
            case 0: {
                return BottomNavBarKt.rebuildBottomNavBar(controller, i, composer, flags);
            }
            case 1: {
                return HomeScreenKt.renderHomeScreen(controller, i, composer, flags);
            }
            default: {
                return WalletScreenKt.invokeWalletScreen(controller, i, composer, flags);
            }
        }
    }
}
