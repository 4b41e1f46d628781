/*
 * Forwards a Function2 call, taking a Composer and a boxed Integer, to one of three functions,
 * passing along an int, an object and another int saved at construction. Variants 0 and 1 treat
 * the stored object as a Modifier, while the default branch treats it as a String. Which
 * constructor was used therefore decides which cast in invoke succeeds.
 */
package com.ralvalor.ui.screens.home;

import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import com.ralvalor.ui.screens.verification.ProjectVerificationScreenKt;

public final class HomeComposable implements Function2 {

    public final int variant;
    public final int $isChannel;
    public final Object $name;
    public final int $$changed;

    /**
     * This constructor always sets variant to 2, so invoke takes the default branch and casts the
     * stored object to String.
     */
    public HomeComposable(int i, String str, int i2) {
        this.variant = 2;
        this.$isChannel = i;
        this.$name = str;
        this.$$changed = i2;
    }

    /**
     * Passing 0 or 1 as the last argument routes to the Modifier branches. Any other value reaches
     * the default branch, where casting the stored Modifier to String throws ClassCastException.
     */
    public HomeComposable(Modifier modifier, int i, int i2, int i3) {
        this.variant = i3;
        this.$name = modifier;
        this.$isChannel = i;
        this.$$changed = i2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        int i = this.$isChannel;
        Object obj3 = this.$name;
        int i2 = this.$$changed;
        Composer composer = (Composer) obj;
        int intValue = ((Integer) obj2).intValue();
        switch (this.variant) {
            case 0:
                return HomeScreenKt.HomeSection$lambda$0((Modifier) obj3, i, i2, composer, intValue);
            case 1:
                return HomeScreenKt.HomeSection$lambda$1((Modifier) obj3, i, i2, composer, intValue);
            default:
                return ProjectVerificationScreenKt.StoriesOverlay$lambda$0(i, (String) obj3, i2, composer, intValue);
        }
    }
}
