/*
 * Returns the result of one of six parameterless profile-screen functions, picked by the int given
 * at construction. Values 0 to 4 each name a specific function, and 5 or any other value falls
 * through to the last. Nothing is cached, so each invoke calls the target again.
 */
package com.ralvalor.ui.screens.profile;

import kotlin.jvm.functions.Function0;

public final class ProfileSupplier implements Function0 {

    public final int variant;

    public ProfileSupplier(int i) {
        this.variant = i;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                return ComposableSingletons$ProfileScreenKt$7.AccountActionsDialog$lambda$10();
            case 1:
                return ProfileScreenKt$ProfileScreen$5$1$2.ProfileScreen$lambda$53$lambda$50$lambda$49();
            case 2:
                return ProfileScreenKt.ProfileScreen$lambda$28$lambda$27();
            case 3:
                return ProfileScreenKt.ProfileScreen$lambda$44$lambda$43();
            case 4:
                return ProfileScreenKt.ProfileScreen$lambda$21$lambda$20();
            default:
                return ProfileScreenKt.ProfileScreen$lambda$14$lambda$13();
        }
    }
}
