/*
 * Holds the Telegram import step list, a selected index, three mutable Compose states and a
 * dismiss callback. When invoked with a LazyListScope, it hands all of them plus the scope to
 * populateSteps and returns that result. The states are the same objects the creator holds, so
 * both sides see one shared value for each.
 */
package com.ralvalor.ui.screens.telegram;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import androidx.compose.foundation.lazy.LazyListScope;
import androidx.compose.runtime.MutableIntState;
import androidx.compose.runtime.MutableState;

import java.util.List;

public final class TelegramImportListBuilder implements Function1 {
    public final List items;
    public final MutableIntState selectedIndex;
    public final MutableState query;
    public final MutableState error;
    public final MutableState status;
    public final Function0 onDismiss;

    /**
     * The constructor order (items, onDismiss, selectedIndex, query, error, status) differs from
     * the order populateSteps receives them. Callers must follow this signature, not the field
     * order.
     */
    public TelegramImportListBuilder(
            List items,
            Function0 onDismiss,
            MutableIntState selectedIndex,
            MutableState query,
            MutableState error,
            MutableState status
    ) {
        this.items = items;
        this.selectedIndex = selectedIndex;
        this.query = query;
        this.error = error;
        this.status = status;
        this.onDismiss = onDismiss;
    }

    @Override
    public final Object invoke(Object target) {
        Function0 onDismiss = this.onDismiss;
        // The argument must be a LazyListScope, or the cast throws ClassCastException.
        LazyListScope scope = (LazyListScope) target;
        return TelegramImportScreenKt$TelegramImportScreen$4.populateSteps(
                items,
                selectedIndex,
                query,
                error,
                status,
                onDismiss,
                scope
        );
    }
}
