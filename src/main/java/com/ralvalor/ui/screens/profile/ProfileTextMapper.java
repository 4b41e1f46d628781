/*
 * Casts its single argument to String and returns one profile-screen function's result for it; a
 * non-String input throws ClassCastException.
 */
package com.ralvalor.ui.screens.profile;

import kotlin.jvm.functions.Function1;

public final class ProfileTextMapper implements Function1 {
    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        return ProfileScreenKt.ProfileScreen$lambda$35$lambda$32$lambda$31((String) obj);
    }
}
