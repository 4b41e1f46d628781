/*
 * Holds a PlatformActions instance and, when invoked, passes it to one of two settings-screen
 * functions. The int given at construction, stored as $$remove, selects the branch: 0 picks the
 * first function, and any other value picks the second.
 */
package com.ralvalor.ui.screens.settings;

import kotlin.jvm.functions.Function0;

import com.ralvalor.PlatformActions;

public final class SettingsActionSupplier implements Function0 {

    public final int $$remove;
    public final PlatformActions $name;

    public SettingsActionSupplier(PlatformActions platformActions, int i) {
        this.$$remove = i;
        this.$name = platformActions;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.$$remove;
        PlatformActions platformActions = this.$name;
        switch (i) {
            case 0:
                return SettingsScreenKt$SettingsScreen$11$1$1$3$1.SettingsScreen$lambda$26$lambda$25$lambda$16$lambda$15(platformActions);
            default:
                return SettingsScreenKt$SettingsScreen$11$1$1$3$1.SettingsScreen$lambda$26$lambda$25$lambda$24$lambda$23(platformActions);
        }
    }
}
