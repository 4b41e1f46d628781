/*
 * A zero-argument action bound to a WalletViewModel. Kind 0 calls openNetworkPicker and any other
 * value calls refresh, returning that call's result.
 */
package com.ralvalor.ui.screens.wallet;

import kotlin.jvm.functions.Function0;

public final class WalletScreenAction implements Function0 {
    public final int kind;
    public final WalletViewModel model;

    public WalletScreenAction(WalletViewModel model, int kind) {
        this.kind = kind;
        this.model = model;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return WalletScreenKt$WalletScreen$4$1.openNetworkPicker(model);
            default:
                return WalletScreenKt$WalletScreen$4$2.refresh(model);
        }
    }
}
