/*
 * Adapts a Function2 call, with a Composer and a boxed Integer, to one of two functions that each
 * take two Function0 callbacks and an int captured at construction. Selector 0 routes to the login
 * wallet tab, and any other value routes to the wallet-connect option function. The callbacks are
 * passed in constructor order, with $onFinished first.
 */
package com.ralvalor.ui.screens.login;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;

import com.ralvalor.ui.screens.wallet.WalletConnectScreenKt;

public final class LoginComposable implements Function2 {

    public final int $$default;
    public final Function0 $onFinished;
    public final Function0 $wallet;
    public final int $$changed;

    /**
     * The final argument is the branch selector, and the third is forwarded unchanged as
     * $$changed.
     */
    public LoginComposable(Function0 function0, Function0 function02, int i, int i2) {
        this.$$default = i2;
        this.$onFinished = function0;
        this.$wallet = function02;
        this.$$changed = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Function0 function0 = this.$onFinished;
        Function0 function02 = this.$wallet;
        int i = this.$$changed;
        switch (this.$$default) {
            case 0:
                return LoginScreenKt.walletTabContent$lambda$14(function0, function02, i, (Composer) obj, ((Integer) obj2).intValue());
            default:
                return WalletConnectScreenKt.walletOption$lambda$25(function0, function02, i, (Composer) obj, ((Integer) obj2).intValue());
        }
    }
}
