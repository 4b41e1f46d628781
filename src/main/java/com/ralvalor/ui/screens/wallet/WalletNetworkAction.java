/*
 * A zero-argument action with two untyped slots whose types depend on kind. Kind 0 takes a
 * WalletAuthViewModel and a MutableState for finishWalletCreation, and 1 takes a Function1 and a
 * String for invokeOnCopy. Kind 2 takes a Function1 and a ChainNetwork for selectNetwork. Any
 * other value takes a WalletTab and a MutableState for selectTab.
 */
package com.ralvalor.ui.screens.wallet;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import androidx.compose.runtime.MutableState;

import com.ralvalor.data.chain.ChainNetwork;

public final class WalletNetworkAction implements Function0 {
    public final int kind;
    public final Object first;
    public final Object second;

    /**
     * kind is the first argument here. A slot of the wrong type for the chosen kind throws
     * ClassCastException only when invoked.
     */
    public WalletNetworkAction(int kind, Object first, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return CreateWalletScreenKt$CreateWalletScreen$4.finishWalletCreation(
                        (WalletAuthViewModel) first,
                        (MutableState) second
                );
            case 1:
                return WalletAccountsViewKt$AddressRow$1.invokeOnCopy(
                        (Function1) first,
                        (String) second
                );
            case 2:
                return WalletScreenKt$NetworkPicker$1.selectNetwork(
                        (Function1) first,
                        (ChainNetwork) second
                );
            default:
                return WalletScreenKt$WalletScreen$6$1$1.selectTab(
                        (WalletTab) first,
                        (MutableState) second
                );
        }
    }
}
