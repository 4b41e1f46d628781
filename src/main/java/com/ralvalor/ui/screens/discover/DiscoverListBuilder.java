/*
 * Holds the project list, two MutableState values and a click handler so that invoke() can add the
 * discover screen's project items to the LazyListScope it receives.
 */
package com.ralvalor.ui.screens.discover;

import kotlin.jvm.functions.Function1;

import androidx.compose.foundation.lazy.LazyListScope;
import androidx.compose.runtime.MutableState;

import java.util.List;

public final class DiscoverListBuilder implements Function1 {
    public final List projects;
    public final MutableState primaryState;
    public final MutableState secondaryState;
    public final Function1 onProjectClick;

    /**
     * The click handler comes second here, but it is passed last to projectItems, after the two
     * states.
     */
    public DiscoverListBuilder(List list, Function1 onProjectClick, MutableState mutableState, MutableState mutableState2) {
        this.projects = list;
        this.primaryState = mutableState;
        this.secondaryState = mutableState2;
        this.onProjectClick = onProjectClick;
    }

    @Override
    public final Object invoke(Object obj) {
        return DiscoverScreenKt$DiscoverScreen$2.projectItems(this.projects, this.primaryState, this.secondaryState, this.onProjectClick, (LazyListScope) obj);
    }
}
