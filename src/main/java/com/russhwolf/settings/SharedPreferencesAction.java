package com.russhwolf.settings;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Bundles a listener, settings source and key into one no-argument action, so the same callback
 * runs for the same key every time.
 */
public final class SharedPreferencesAction implements Function0 {
    public final int kind;
    public final Function1 listener;
    public final SharedPreferencesSettings source$1;
    public final String key$1;

    public SharedPreferencesAction(Function1 listener, SharedPreferencesSettings source, String key, int kind) {
        this.kind = kind;
        this.listener = listener;
        this.source$1 = source;
        this.key$1 = key;
    }

    // The kind selects which SharedPreferencesSettings callback is run for the key.
    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return SharedPreferencesSettings.a(this.listener, this.source$1, this.key$1);
            case 1:
                return SharedPreferencesSettings.c(this.listener, this.source$1, this.key$1);
            case 2:
                return SharedPreferencesSettings.h(this.listener, this.source$1, this.key$1);
            case 3:
                return SharedPreferencesSettings.l(this.listener, this.source$1, this.key$1);
            case 4:
                return SharedPreferencesSettings.b(this.listener, this.source$1, this.key$1);
            default:
                // Any kind other than 0 to 4 lands here, so a new callback needs its own case
                // above.
                return SharedPreferencesSettings.e(this.listener, this.source$1, this.key$1);
        }
    }
}
