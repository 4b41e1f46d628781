/*
 * A one-argument String callback whose two untyped slots, viewModel and text, change type with
 * kind. Kind 0 uses a BridgeViewModel and a MutableState for onChainChanged, and 1 uses two
 * MutableStates for closeScannerOnScan. Kind 2 uses a SendViewModel and a MutableState for
 * onAddressScanned. Any other value uses a PlatformActions and a String for shareAddress. The
 * received String is always the last argument passed on.
 */
package com.ralvalor.ui.screens.wallet;

import kotlin.jvm.functions.Function1;

import androidx.compose.runtime.MutableState;

import com.ralvalor.PlatformActions;

public final class WalletStringCallback implements Function1 {
    public final int kind;
    public final Object viewModel;
    public final Object text;

    /**
     * In this general form the slots are not type-checked, so a mismatch with kind surfaces as
     * ClassCastException on invoke.
     */
    public WalletStringCallback(int kind, Object viewModel, Object text) {
        this.kind = kind;
        this.viewModel = viewModel;
        this.text = text;
    }

    /**
     * Shortcut for kind 1. The first parameter fills text and the second fills viewModel, and
     * closeScannerOnScan receives them in that same order.
     */
    public WalletStringCallback(MutableState text, MutableState viewModel) {
        this.kind = 1;
        this.text = text;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object target) {
        switch (kind) {
            case 0:
                {
                    MutableState text = (MutableState) this.text;
                    String value = (String) target;
                    return BridgeScreenKt$BridgeContent$1.onChainChanged(
                            (BridgeViewModel) viewModel,
                            text,
                            value
                    );
                }
            case 1:
                {
                    MutableState state = (MutableState) viewModel;
                    String value = (String) target;
                    return ImportWalletScreenKt$ImportWalletScreen$2.closeScannerOnScan(
                            (MutableState) text,
                            state,
                            value
                    );
                }
            case 2:
                {
                    MutableState text = (MutableState) this.text;
                    String value = (String) target;
                    return SendScreenKt$SendScreen$1.onAddressScanned(
                            (SendViewModel) viewModel,
                            text,
                            value
                    );
                }
            default:
                {
                    // Only in this branch is text a plain String rather than a MutableState.
                    String text = (String) this.text;
                    String value = (String) target;
                    return WalletScreenKt.shareAddress(
                            (PlatformActions) viewModel,
                            text,
                            value
                    );
                }
        }
    }
}
