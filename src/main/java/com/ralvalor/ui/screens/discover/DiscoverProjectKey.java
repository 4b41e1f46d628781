/*
 * Returns the list key that projectKey computes for a DiscoverProject argument.
 */
package com.ralvalor.ui.screens.discover;

import kotlin.jvm.functions.Function1;

public final class DiscoverProjectKey implements Function1 {
    @Override
    public final Object invoke(Object obj) {
        return DiscoverScreenKt$DiscoverScreen$2.projectKey((DiscoverProject) obj);
    }
}
