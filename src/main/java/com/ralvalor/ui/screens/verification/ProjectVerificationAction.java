/*
 * A stateless zero-argument function that returns provideContent's result each time it is invoked.
 */
package com.ralvalor.ui.screens.verification;

import kotlin.jvm.functions.Function0;

public final class ProjectVerificationAction implements Function0 {
    @Override
    public final Object invoke() {
        return ComposableSingletons$ProjectVerificationScreenKt$7.provideContent();
    }
}
