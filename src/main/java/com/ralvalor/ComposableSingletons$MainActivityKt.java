/*
 * Creates, once at class load, the composable lambda under key -1780027919 that wraps the
 * MainActivity body singleton. The getter returns that same instance.
 */
package com.ralvalor;

import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.internal.ComposableLambdaKt;

public final class ComposableSingletons$MainActivityKt {
    public static final ComposableSingletons$MainActivityKt INSTANCE = new ComposableSingletons$MainActivityKt();
    private static Function2 lambda_1 = ComposableLambdaKt.composableLambdaInstance(-1780027919, false, ComposableSingletons$MainActivityKt$1.INSTANCE);

    public final Function2 getLambda_1$composeApp_release() {
        return lambda_1;
    }
}
