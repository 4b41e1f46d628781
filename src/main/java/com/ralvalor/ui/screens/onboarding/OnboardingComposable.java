/*
 * Routes a Function2 call, with a Composer and a boxed Integer, to one of two onboarding
 * functions, passing one stored object and an int. With selector 0 the object must be an
 * OnboardingPage, and with any other selector it must be a Function0. Otherwise the cast in invoke
 * throws ClassCastException.
 */
package com.ralvalor.ui.screens.onboarding;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;

public final class OnboardingComposable implements Function2 {

    public final int $$default;
    public final Object $name;
    public final int $$changed;

    public OnboardingComposable(Object obj, int i, int i2) {
        this.$$default = i2;
        this.$name = obj;
        this.$$changed = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Object obj3 = this.$name;
        int i = this.$$changed;
        switch (this.$$default) {
            case 0:
                return OnboardingScreenKt.OnboardingPageContent$lambda$11$lambda$5$lambda$1((OnboardingPage) obj3, i, (Composer) obj, ((Integer) obj2).intValue());
            default:
                return OnboardingScreenKt.OnboardingScreen$lambda$4((Function0) obj3, i, (Composer) obj, ((Integer) obj2).intValue());
        }
    }
}
