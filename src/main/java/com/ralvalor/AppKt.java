/*
 * Root composable HermesApp wraps the content lambda from ComposableSingletons$AppKt in
 * RalvaLorTheme. It opens a restart group under a fixed key and runs its body unless the flags are
 * zero and the composer is skipping. It then closes the group and registers a
 * ComposableDispatcher, so that recomposition calls HermesApp again through
 * HermesApp$lambda$1$lambda$0 and HermesApp$lambda$0.
 */
package com.ralvalor;

import androidx.compose.runtime.Composable;
import androidx.compose.runtime.ComposableTarget;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.ScopeUpdateScope;

import com.ralvalor.ui.theme.ThemeKt;

import kotlin.Unit;

public final class AppKt {
    @Composable
    @ComposableTarget(applier = "androidx.compose.ui.UiComposable")
    public static final void HermesApp(Composer composer, final int changed) {
        Composer composerStartRestartGroup = composer.startRestartGroup(-338848409);
        // With changed 0 and a skipping composer the body is bypassed, and skipToGroupEnd keeps
        // the previously emitted content. Any nonzero changed value runs it.
        if (changed != 0 || !composerStartRestartGroup.getSkipping()) {
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventStart(-338848409, changed, -1, "com.ralvalor.HermesApp (App.kt:12)");
            }
            // 48 with 1 are the change and default masks handed to the theme; default mask 1 drops
            // the first argument, so the theme's default (dark) is used.
            ThemeKt.RalvaLorTheme(false, ComposableSingletons$AppKt.INSTANCE.getLambda_1$composeApp_release(), composerStartRestartGroup, 48, 1);
            if (ComposerKt.isTraceInProgress()) {
                ComposerKt.traceEventEnd();
            }
        } else {
            composerStartRestartGroup.skipToGroupEnd();
        }
        ScopeUpdateScope scopeUpdateScopeEndRestartGroup = composerStartRestartGroup.endRestartGroup();
        // A restart lambda is registered only when endRestartGroup returns a scope, so a null
        // result leaves nothing to call back.
        if (scopeUpdateScopeEndRestartGroup != null) {
            scopeUpdateScopeEndRestartGroup.updateScope(new ComposableDispatcher(changed, 0));
        }
    }

    // Restarts HermesApp when its scope is recomposed.
    private static final Unit HermesApp$lambda$0(int changed, Composer composer, int flags) {
        // ORing 1 sets the force bit, so the restarted call runs its body even if the composer
        // would otherwise skip.
        HermesApp(composer, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
        return Unit.INSTANCE;
    }

    /**
     * ComposableDispatcher.invoke calls this with the change flags it stored at registration.
     */
    public static Unit HermesApp$lambda$1$lambda$0(int changed, Composer composer, int flags) {
        return HermesApp$lambda$0(changed, composer, flags);
    }
}
