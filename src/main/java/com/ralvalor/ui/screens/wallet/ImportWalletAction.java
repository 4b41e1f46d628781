/*
 * A zero-argument action holding a WalletAuthViewModel and two MutableStates. Kind 0 passes all
 * three to importMnemonic, and any other value passes them to importPrivateKey. Both handlers
 * receive model, state and state2 in that order.
 */
package com.ralvalor.ui.screens.wallet;

import kotlin.jvm.functions.Function0;

import androidx.compose.runtime.MutableState;

public final class ImportWalletAction implements Function0 {
    public final int kind;
    public final WalletAuthViewModel model;
    public final MutableState state;
    public final MutableState state2;

    /**
     * state and state2 keep their constructor order when forwarded. Swapping them at the call site
     * swaps the handlers' second and third parameters.
     */
    public ImportWalletAction(WalletAuthViewModel model, MutableState state, MutableState state2, int kind) {
        this.kind = kind;
        this.model = model;
        this.state = state;
        this.state2 = state2;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                {
                    MutableState state = this.state;
                    MutableState state2 = this.state2;
                    return ImportWalletScreenKt$ImportWalletScreen$5$1$1.importMnemonic(
                            model,
                            state,
                            state2
                    );
                }
            default:
                {
                    MutableState state = this.state;
                    MutableState state2 = this.state2;
                    return ImportWalletScreenKt$ImportWalletScreen$5$1$1.importPrivateKey(
                            model,
                            state,
                            state2
                    );
                }
        }
    }
}
