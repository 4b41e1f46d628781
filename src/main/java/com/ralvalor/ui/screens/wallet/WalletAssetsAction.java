/*
 * A zero-argument action with three untyped slots whose types depend on kind. For kind 0 they are
 * a BridgeViewModel, a BridgeConfig.BridgeDest and a MutableState, passed to selectDestination.
 * For any other value they are a WalletUiState, a WalletAddresses and a Function2, passed to
 * onBalanceTap.
 */
package com.ralvalor.ui.screens.wallet;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.MutableState;

import com.ralvalor.data.chain.BridgeConfig;

public final class WalletAssetsAction implements Function0 {
    public final int kind;
    public final Object model;
    public final Object destination;
    public final Object state;

    /**
     * No type is checked at construction. Slots that don't match kind throw ClassCastException
     * only when invoke runs.
     */
    public WalletAssetsAction(Object model, Object destination, Object state, int kind) {
        this.kind = kind;
        this.model = model;
        this.destination = destination;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                {
                    BridgeConfig.BridgeDest destination = (BridgeConfig.BridgeDest) this.destination;
                    MutableState state = (MutableState) this.state;
                    return BridgeScreenKt$BridgeContent$4$4$4.selectDestination(
                            (BridgeViewModel) model,
                            destination,
                            state
                    );
                }
            default:
                {
                    WalletAddresses destination = (WalletAddresses) this.destination;
                    // In this branch the slot named state holds a Function2, not a MutableState.
                    Function2 state = (Function2) this.state;
                    return WalletScreenKt$AssetsContent$1$1$2.onBalanceTap(
                            (WalletUiState) model,
                            destination,
                            state
                    );
                }
        }
    }
}
