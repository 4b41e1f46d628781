/*
 * A zero-argument action holding a ViewModel typed by its base class. Kind 0 casts it to
 * WalletAuthViewModel for generateMnemonic, and any other value casts it to SendViewModel for
 * resetSend.
 */
package com.ralvalor.ui.screens.wallet;

import kotlin.jvm.functions.Function0;

import androidx.lifecycle.ViewModel;

public final class WalletViewModelAction implements Function0 {
    public final int kind;
    public final ViewModel viewModel;

    /**
     * Passing a model of the wrong subtype for kind throws ClassCastException only when invoke
     * runs.
     */
    public WalletViewModelAction(ViewModel viewModel, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return CreateWalletScreenKt$CreateWalletScreen$4.generateMnemonic(
                        (WalletAuthViewModel) viewModel
                );
            default:
                return SendScreenKt$SendScreen$5.resetSend((SendViewModel) viewModel);
        }
    }
}
