package com.ralvalor.ui.screens.wallet;

import kotlin.jvm.functions.Function0;

import androidx.navigation.NavController;

/**
 * Captures the NavController for two asset buttons: kind 0 is send, and every other value is
 * shielded.
 */
public final class WalletAssetsNavAction implements Function0 {
    /**
     * Only 0 selects send. Every other value, including ones never meant, falls to shielded.
     */
    public final int kind;
    public final NavController navController;

    public WalletAssetsNavAction(NavController navController, int kind) {
        this.kind = kind;
        this.navController = navController;
    }

    @Override
    public final Object invoke() {
        // Returns whatever the handler returns, as Function0 requires an Object.
        switch (kind) {
            case 0:
                return WalletScreenKt$AssetsContent$1$1$2.onSendClick(navController);
            default:
                return WalletScreenKt$AssetsContent$1$1$3.onShieldedClick(navController);
        }
    }
}
