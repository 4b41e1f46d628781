/*
 * Composes either a project card or the filter controls, keeping value and action loosely typed
 * until invoke() casts them to match kind.
 */
package com.ralvalor.ui.screens.discover;

import kotlin.Function;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;

public final class DiscoverProjectContent implements Function2 {
    // Selects which content invoke() composes.
    public final int kind;
    public final Object value;
    public final Function action;
    public final int changed;

    /**
     * For kind 0, pass a DiscoverProject and a Function0. For any other kind, pass two Function1
     * values, the second being action. The third argument is changed and the fourth is kind.
     */
    public DiscoverProjectContent(Object obj, Function action, int i, int i6) {
        this.kind = i6;
        this.value = obj;
        this.action = action;
        this.changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.kind;
        Composer composer = (Composer) obj;
        int iIntValue = ((Integer) obj2).intValue();
        switch (i) {
            case 0:
                return DiscoverScreenKt.projectCardContent((DiscoverProject) this.value, (Function0) this.action, this.changed, composer, iIntValue);
            default:
                return DiscoverScreenKt.filtersContent((Function1) this.value, (Function1) this.action, this.changed, composer, iIntValue);
        }
    }
}
