/*
 * A one-argument callback bound to a MutableState that forwards the received value to a setter
 * chosen by kind. Kind 0 and the default branch unbox a Boolean for setPasswordVisible or
 * setDropdownExpanded. Kinds 1 to 4 pass a String to setPassword, setConfirmPassword, setSecret,
 * or the import screen's setPassword.
 */
package com.ralvalor.ui.screens.wallet;

import kotlin.jvm.functions.Function1;

import androidx.compose.runtime.MutableState;

public final class WalletStateCallback implements Function1 {
    public final int kind;
    public final MutableState state;

    public WalletStateCallback(int kind, MutableState state) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Object invoke(Object target) {
        switch (kind) {
            case 0:
                {
                    // Unboxing a null Boolean throws NullPointerException, so this branch needs a
                    // non-null argument.
                    boolean value = ((Boolean) target).booleanValue();
                    return CreateWalletScreenKt$CreateWalletScreen$4.setPasswordVisible(
                            state,
                            value
                    );
                }
            case 1:
                return CreateWalletScreenKt$CreateWalletScreen$4.setPassword(
                        state,
                        (String) target
                );
            case 2:
                return CreateWalletScreenKt$CreateWalletScreen$4.setConfirmPassword(
                        state,
                        (String) target
                );
            case 3:
                return ImportWalletScreenKt$ImportWalletScreen$5.setSecret(
                        state,
                        (String) target
                );
            case 4:
                return ImportWalletScreenKt$ImportWalletScreen$5.setPassword(
                        state,
                        (String) target
                );
            // Any kind outside 0 to 4, negatives included, is treated as a Boolean dropdown toggle
            // and needs a non-null Boolean.
            default:
                {
                    boolean value = ((Boolean) target).booleanValue();
                    return BridgeScreenKt.setDropdownExpanded(state, value);
                }
        }
    }
}
