/*
 * Holds the app content as a composable lambda, created once at class load under key 613277582
 * with tracking off. The getter returns that same instance on each call.
 */
package com.ralvalor;

import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.internal.ComposableLambdaKt;

public final class ComposableSingletons$AppKt {
    public static final ComposableSingletons$AppKt INSTANCE = new ComposableSingletons$AppKt();
    private static Function2 lambda_1 = ComposableLambdaKt.composableLambdaInstance(613277582, false, ComposableSingletons$AppKt$1.INSTANCE);

    public final Function2 getLambda_1$composeApp_release() {
        return lambda_1;
    }
}
