/*
 * Binds a Function0 and a MutableState into a no-argument callback that passes both, callback
 * first, to one of two settings-screen functions. The selector given last to the constructor picks
 * the function: 0 selects the first, and anything else selects the second.
 */
package com.ralvalor.ui.screens.settings;

import kotlin.jvm.functions.Function0;

import androidx.compose.runtime.MutableState;

public final class SettingsNavSupplier implements Function0 {

    public final int $$default;
    public final MutableState $name;
    public final Function0 $showDialog;

    public SettingsNavSupplier(Function0 function0, MutableState mutableState, int i) {
        this.$$default = i;
        this.$showDialog = function0;
        this.$name = mutableState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.$$default;
        MutableState mutableState = this.$name;
        Function0 function0 = this.$showDialog;
        switch (i) {
            case 0:
                return SettingsScreenKt$SettingsScreen$5.SettingsScreen$lambda$5$lambda$4(function0, mutableState);
            default:
                return SettingsScreenKt$SettingsScreen$8.SettingsScreen$lambda$12$lambda$11(function0, mutableState);
        }
    }
}
