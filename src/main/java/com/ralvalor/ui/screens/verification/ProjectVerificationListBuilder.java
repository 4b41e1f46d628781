/*
 * Captures the verification step list, the current step index and a title. When invoked with a
 * LazyListScope, it passes them with the scope to buildLazyColumn and returns that result.
 */
package com.ralvalor.ui.screens.verification;

import kotlin.jvm.functions.Function1;

import androidx.compose.foundation.lazy.LazyListScope;

import java.util.List;

public final class ProjectVerificationListBuilder implements Function1 {
    public final List steps;
    public final int currentStep;
    public final String title;

    /**
     * The parameter order (currentStep, steps, title) differs from buildLazyColumn's order (steps,
     * currentStep, title), so callers must follow this one.
     */
    public ProjectVerificationListBuilder(int currentStep, List steps, String title) {
        this.steps = steps;
        this.currentStep = currentStep;
        this.title = title;
    }

    @Override
    public final Object invoke(Object target) {
        String title = this.title;
        // A non-LazyListScope argument throws ClassCastException here.
        LazyListScope scope = (LazyListScope) target;
        return ProjectVerificationScreenKt$ProjectVerificationScreen$2.buildLazyColumn(
                steps,
                currentStep,
                title,
                scope
        );
    }
}
