/*
 * Stateless singleton body of the MainActivity content lambda. The Function2 bridge unboxes the
 * change flags, and the typed invoke renders HermesApp. It skips only when changed & 3 equals 2
 * and the composer is skipping, as traced in the AppKt lambda body.
 */
package com.ralvalor;

import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import kotlin.Unit;

final class ComposableSingletons$MainActivityKt$1 implements Function2 {
    public static final ComposableSingletons$MainActivityKt$1 INSTANCE = new ComposableSingletons$MainActivityKt$1();

    @Override
    public Object invoke(Object composer, Object changed) {
        invoke((Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public final void invoke(Composer composer, int changed) {
        if ((changed & 3) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-1780027919, changed, -1, "com.ralvalor.ComposableSingletons$MainActivityKt.lambda-1.<anonymous> (MainActivity.kt:22)");
            }
            // Passing 0 means HermesApp skips only when the composer is skipping, never because of
            // flags from here.
            AppKt.HermesApp(composer, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
                return;
            }
            return;
        }
        composer.skipToGroupEnd();
    }

    public ComposableSingletons$MainActivityKt$1() {
    }
}
