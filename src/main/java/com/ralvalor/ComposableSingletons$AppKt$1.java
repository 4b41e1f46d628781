/*
 * Stateless singleton holding the body of the app content lambda. The Function2 bridge unboxes the
 * change flags and calls the typed invoke. That invoke creates a remembered NavHostController and
 * passes it to HermesNavGraph. ComposableSingletons$AppKt wraps INSTANCE under key 613277582, the
 * same key used for tracing here.
 */
package com.ralvalor;

import androidx.navigation.NavHostController;
import androidx.navigation.Navigator;
import androidx.navigation.compose.NavHostControllerKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;

import com.ralvalor.ui.navigation.NavGraphKt;

final class ComposableSingletons$AppKt$1 implements Function2 {
    public static final ComposableSingletons$AppKt$1 INSTANCE = new ComposableSingletons$AppKt$1();

    @Override
    public Object invoke(Object composer, Object changed) {
        invoke((Composer) composer, ((Number) changed).intValue());
        return Unit.INSTANCE;
    }

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public final void invoke(Composer composer, int changed) {
        // The body is skipped only when the low two bits equal 2 and the composer is skipping. For
        // example, changed 2 with skipping true jumps to skipToGroupEnd, while changed 0, 1 or 3
        // always runs the body.
        if ((changed & 3) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(613277582, changed, -1, "com.ralvalor.ComposableSingletons$AppKt.lambda-1.<anonymous> (App.kt:14)");
            }
            // rememberNavController(): the controller is saved and restored with the context.
            NavHostController navController = NavHostControllerKt.rememberNavController(new Navigator[0], composer, 0);
            NavGraphKt.HermesNavGraph(navController, composer, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
                return;
            }
            return;
        }
        composer.skipToGroupEnd();
    }

    public ComposableSingletons$AppKt$1() {
    }
}
