/*
 * A zero-argument action bound to PlatformActions and an address string, with kind choosing which
 * copy handler gets the pair. Kind 0 calls copyAddressText, 1 calls the account-row
 * copyToClipboard, and any other value calls the bridge copyToClipboard.
 */
package com.ralvalor.ui.screens.wallet;

import kotlin.jvm.functions.Function0;

import com.ralvalor.PlatformActions;

public final class WalletAccountAction implements Function0 {
    public final int kind;
    public final PlatformActions actions;
    public final String address;

    public WalletAccountAction(PlatformActions actions, String address, int kind) {
        this.kind = kind;
        this.actions = actions;
        this.address = address;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return SendScreenKt$SendScreen$3$2.copyAddressText(actions, address);
            case 1:
                return WalletScreenKt$AccountRow$2.copyToClipboard(actions, address);
            default:
                // This copyToClipboard and the one in kind 1 share a name but belong to different
                // classes.
                return BridgeScreenKt.copyToClipboard(actions, address);
        }
    }
}
