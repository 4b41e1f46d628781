/*
 * Forwards a Function2 call, carrying a Composer and a boxed Integer, to either a login row
 * function or a wallet address row function, along with six values captured at construction. The
 * selector $$default picks the branch and also fixes how the two loosely typed fields are cast.
 * Variant 0 expects an ImageVector and a Function0, and any other value expects a String and a
 * Function1.
 */
package com.ralvalor.ui.screens.login;

import kotlin.Function;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.graphics.vector.ImageVector;

import com.ralvalor.ui.screens.wallet.WalletAccountsViewKt;

public final class LoginAccountComposable implements Function2 {

    public final int $$default;
    public final String $title;
    public final long $value;
    public final Object $value1;
    public final Function $value2;
    public final String $value3;
    public final int $$changed;

    /**
     * In the constructor, the first String becomes $title, the second becomes $value3 and the long
     * becomes $value. The final int is the selector, and the int before it is forwarded as
     * $$changed.
     */
    public LoginAccountComposable(String str, String str2, long j, Object obj, Function function, int i, int i2) {
        this.$$default = i2;
        this.$title = str;
        this.$value3 = str2;
        this.$value = j;
        this.$value1 = obj;
        this.$value2 = function;
        this.$$changed = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        String str = this.$title;
        String str2 = this.$value3;
        long j = this.$value;
        Object obj3 = this.$value1;
        Function function = this.$value2;
        int i = this.$$changed;
        switch (this.$$default) {
            case 0:
                // A mismatch between the selector and the stored types shows up here as a
                // ClassCastException, and only when the function is invoked, not at construction.
                return LoginScreenKt.invokeOnClick$lambda$33$lambda$28(str, str2, j, (ImageVector) obj3, (Function0) function, i, (Composer) obj, ((Integer) obj2).intValue());
            default:
                return WalletAccountsViewKt.AddressRow$lambda$37(str, str2, j, (String) obj3, (Function1) function, i, (Composer) obj, ((Integer) obj2).intValue());
        }
    }
}
