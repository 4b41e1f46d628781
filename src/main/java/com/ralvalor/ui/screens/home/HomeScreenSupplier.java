/*
 * Produces a value on demand by calling one of four parameterless static functions, selected by
 * the int passed to the constructor. Values 0, 1 and 2 map to their own cases, and any other value
 * uses the default case. Each invoke calls the chosen target again.
 */
package com.ralvalor.ui.screens.home;

import kotlin.jvm.functions.Function0;

public final class HomeScreenSupplier implements Function0 {

    public final int $$default;

    public HomeScreenSupplier(int i) {
        this.$$default = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.$$default) {
            case 0:
                return HomeScreenKt$HomeScreen$2$1.HomeScreen$lambda$20$lambda$19();
            case 1:
                return HomeScreenKt$HomeScreen$2$1.HomeScreen$lambda$26$lambda$25();
            case 2:
                return HomeScreenKt$HomeScreen$4$1$1$1.HomeScreen$lambda$38$lambda$37();
            default:
                return HomeScreenKt._get_settings_$lambda$7$lambda$6();
        }
    }
}
