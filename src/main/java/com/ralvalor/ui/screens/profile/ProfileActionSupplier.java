/*
 * Pairs a String with a Function1; when invoked with no arguments, it passes both to one
 * profile-screen function, Function1 first and String second, and returns that function's result.
 */
package com.ralvalor.ui.screens.profile;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ProfileActionSupplier implements Function0 {

    public final String $name;
    public final Function1 $path;

    public ProfileActionSupplier(String str, Function1 function1) {
        this.$name = str;
        this.$path = function1;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        String str = this.$name;
        return ProfileScreenKt$ProfileScreen$5$1$2.ProfileScreen$lambda$53$lambda$50(this.$path, str);
    }
}
