/*
 * Wraps one MutableState so that invoking this supplier passes it to one of six settings-screen
 * functions. The int given at construction selects the target: 0 to 4 each name a distinct
 * function, and 5 or any other value reaches the default. Every branch receives the same
 * MutableState instance.
 */
package com.ralvalor.ui.screens.settings;

import kotlin.jvm.functions.Function0;

import androidx.compose.runtime.MutableState;

public final class SettingsStateSupplier implements Function0 {

    public final int $$default;
    public final MutableState $path;

    public SettingsStateSupplier(int i, MutableState mutableState) {
        this.$$default = i;
        this.$path = mutableState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.$$default) {
            case 0:
                return SettingsScreenKt$SettingsScreen$11$1$1$6.SettingsScreen$lambda$1$lambda$0(this.$path);
            case 1:
                return SettingsScreenKt$SettingsScreen$11$1$1$7.SettingsScreen$lambda$3$lambda$2(this.$path);
            case 2:
                return SettingsScreenKt$SettingsScreen$6.SettingsScreen$lambda$17$lambda$16(this.$path);
            case 3:
                return SettingsScreenKt$SettingsScreen$9.SettingsScreen$lambda$10$lambda$9(this.$path);
            case 4:
                return SettingsScreenKt.SettingsScreen$lambda$26$lambda$25$lambda$17$lambda$16(this.$path);
            default:
                return SettingsScreenKt.SettingsScreen$lambda$26$lambda$25$lambda$26$lambda$25(this.$path);
        }
    }
}
