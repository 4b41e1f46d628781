package com.ralvalor;

import G0.K_2;
import G0.V_2;
import G0.u_2;

import H0.x_2;

import O2.p_2;

import android.content.Context;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.saveable.RememberSaveableKt;
import androidx.compose.runtime.saveable.Saver;
import androidx.compose.runtime.saveable.SaverKt;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;

import com.ralvalor.ui.navigation.NavGraphKt;

import java.util.Arrays;

import z2.y_2;

final class ComposableSingletons$AppKt$1 implements p_2 {
    public static final ComposableSingletons$AppKt$1 INSTANCE = new ComposableSingletons$AppKt$1();

    @Override
    public Object invoke(Object composer, Object changed) {
        invoke((Composer) composer, ((Number) changed).intValue());
        return y_2.a;
    }

    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public final void invoke(Composer composer, int changed) {
        // Bits 0 and 1 of changed carry the parameter state; the value 2 means unchanged, so the
        // body may be skipped.
        if ((changed & 3) != 2 || !composer.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(613277582, changed, -1, "com.ralvalor.ComposableSingletons$AppKt.lambda-1.<anonymous> (App.kt:14)");
            }
            // Inlined rememberNavController(): the controller is saved and restored with the context.
            V_2[] navigators = new V_2[0];
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-312215566, 0, -1, "androidx.navigation.compose.rememberNavController (NavHostController.kt:57)");
            }
            Context context = composer.consume(AndroidCompositionLocals_androidKt.getLocalContext());
            Object[] inputs = Arrays.copyOf(navigators, 0);
            // The saver restores the controller with the current context, so saved state needs
            // that context to rebuild it.
            Saver saver = SaverKt.Saver(x_2.a, new H0.y_2(context, 0));
            boolean contextChanged = composer.changedInstance(context);
            Object remembered = composer.rememberedValue();
            // The factory is rebuilt when the context instance changes or on first composition,
            // when the slot holds the empty marker.
            if (contextChanged || remembered == Composer.Companion.getEmpty()) {
                remembered = new u_2(context, 1);
                composer.updateRememberedValue(remembered);
            }
            // An empty inputs array means the controller is recreated only through the saver,
            // never because inputs changed.
            K_2 navController = (K_2) RememberSaveableKt.rememberSaveable(inputs, saver, null, (O2.a_2) remembered, composer, 0, 4);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
            NavGraphKt.HermesNavGraph(navController, composer, 0);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
                // Both trace branches return; the one above first closes the trace event.
                return;
            }
            return;
        }
        composer.skipToGroupEnd();
    }

    public ComposableSingletons$AppKt$1() {
    }
}
