/*
 * A zero-argument action bound to one BridgeViewModel. Kind 0 calls resetBridge and any other
 * value calls startBridge, returning that call's result.
 */
package com.ralvalor.ui.screens.wallet;

import kotlin.jvm.functions.Function0;

public final class BridgeScreenAction implements Function0 {
    public final int kind;
    public final BridgeViewModel model;

    public BridgeScreenAction(BridgeViewModel model, int kind) {
        this.kind = kind;
        this.model = model;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return BridgeScreenKt.resetBridge(model);
            default:
                return BridgeScreenKt.startBridge(model);
        }
    }
}
