package com.ralvalor.ui.screens.wallet;

import kotlin.jvm.functions.Function0;

import G0.x_2;

/**
 * Captures the x_2 scope for two asset buttons: kind 0 is send, and every other value is shielded.
 */
public final class WalletAssetsAction2 implements Function0 {
    public final int kind;
    public final x_2 scope;

    public WalletAssetsAction2(x_2 scope, int kind) {
        this.kind = kind;
        this.scope = scope;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return WalletScreenKt$AssetsContent$1$1$2.onSendClick(scope);
            default:
                return WalletScreenKt$AssetsContent$1$1$3.onShieldedClick(scope);
        }
    }
}
