/*
 * Wraps TelegramImportScreenKt.acceptText as a Kotlin one-argument function: it casts the argument
 * to String and returns acceptText's result unchanged.
 */
package com.ralvalor.ui.screens.telegram;

import kotlin.jvm.functions.Function1;

public final class TelegramCodeMapper implements Function1 {
    @Override
    public final Object invoke(Object target) {
        return TelegramImportScreenKt.acceptText((String) target);
    }
}
