/*
 * A one-argument string callback bound to PlatformActions. Kind 0 calls copyTextToClipboard, 1
 * calls copySecretToClipboard, and any other value calls copyAddress. Each call receives the
 * actions and the received String.
 */
package com.ralvalor.ui.screens.wallet;

import kotlin.jvm.functions.Function1;

import com.ralvalor.PlatformActions;

public final class WalletPlatformCallback implements Function1 {
    public final int kind;
    public final PlatformActions actions;

    public WalletPlatformCallback(PlatformActions actions, int kind) {
        this.kind = kind;
        this.actions = actions;
    }

    @Override
    public final Object invoke(Object target) {
        switch (kind) {
            case 0:
                // A non-String argument throws ClassCastException in every branch, while a null is
                // passed on as is.
                return CreateWalletScreenKt.copyTextToClipboard(actions, (String) target);
            case 1:
                return ImportWalletScreenKt.copySecretToClipboard(actions, (String) target);
            default:
                return WalletScreenKt.copyAddress(actions, (String) target);
        }
    }
}
