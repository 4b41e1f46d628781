/*
 * A one-argument function that casts its argument to String, passes it to ignoreText and returns
 * that result.
 */
package com.ralvalor.ui.screens.wallet;

import kotlin.jvm.functions.Function1;

public final class BridgeStringMapper implements Function1 {
    @Override
    public final Object invoke(Object target) {
        return BridgeScreenKt$BridgeContent$4$4.ignoreText((String) target);
    }
}
