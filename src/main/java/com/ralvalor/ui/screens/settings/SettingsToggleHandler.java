/*
 * Handles a boolean change as a Function1. The incoming Boolean is unboxed and passed, together
 * with a stored MutableState, to one of three settings functions, chosen by the int given at
 * construction: 0, 1, or any other value.
 */
package com.ralvalor.ui.screens.settings;

import kotlin.jvm.functions.Function1;

import androidx.compose.runtime.MutableState;

public final class SettingsToggleHandler implements Function1 {

    public final int $$remove;
    public final MutableState $value;

    public SettingsToggleHandler(int i, MutableState mutableState) {
        this.$$remove = i;
        this.$value = mutableState;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // Unboxing happens before the switch, so a null argument (NullPointerException) or a
        // non-Boolean argument (ClassCastException) fails here for every branch.
        boolean booleanValue = ((Boolean) obj).booleanValue();
        MutableState mutableState = this.$value;
        switch (this.$$remove) {
            case 0:
                return SettingsScreenKt$SettingsScreen$11$1$1$2$1.settingsItem$lambda$29$lambda$28(mutableState, booleanValue);
            case 1:
                return SettingsScreenKt$SettingsScreen$11$1$1$4$1.SettingsScreen$lambda$26$lambda$25$lambda$0(mutableState, booleanValue);
            default:
                return SettingsScreenKt$SettingsScreen$11$1$1$5$1.SettingsScreen$lambda$26$lambda$25$lambda$14(mutableState, booleanValue);
        }
    }
}
