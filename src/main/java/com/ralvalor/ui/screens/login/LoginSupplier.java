/*
 * Wraps a Function0 callback so that invoking this supplier hands the callback to one of two
 * screen functions. Selector 0 goes to the login screen, and any other value goes to the
 * onboarding screen. The callback is passed on as an argument and is not called directly here.
 */
package com.ralvalor.ui.screens.login;

import com.ralvalor.ui.screens.onboarding.OnboardingScreenKt;

import kotlin.jvm.functions.Function0;

public final class LoginSupplier implements Function0 {

    public final int $$default;
    public final Function0 $onFinished;

    public LoginSupplier(int i, Function0 function0) {
        this.$$default = i;
        this.$onFinished = function0;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Function0 function0 = this.$onFinished;
        switch (this.$$default) {
            case 0:
                return LoginScreenKt.LoginScreen$lambda$12$lambda$10(function0);
            default:
                return OnboardingScreenKt.OnboardingScreen$lambda$4$lambda$3(function0);
        }
    }
}
