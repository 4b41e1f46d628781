/*
 * A stateless zero-argument action. Kind 0 returns ImportWalletScreenKt's noOp result, and any
 * other value returns WalletConnectScreenKt's noop result.
 */
package com.ralvalor.ui.screens.wallet;

import kotlin.jvm.functions.Function0;

public final class WalletConnectAction implements Function0 {
    public final int kind;

    public WalletConnectAction(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return ImportWalletScreenKt$ImportWalletScreen$5.noOp();
            default:
                return WalletConnectScreenKt$WalletConnectScreen$2$1$2.noop();
        }
    }
}
