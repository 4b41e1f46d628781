/*
 * A zero-argument action that bundles a listener, a SharedPreferencesSettings source and a key. On
 * invoke it passes all three to one of six static methods of SharedPreferencesSettings and returns
 * that method's result.
 */
package com.russhwolf.settings;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class SharedPreferencesAction implements Function0 {
    /**
     * Dispatch map: 0 goes to a, 1 to c, 2 to h, 3 to l, 4 to b, and every other value to e.
     */
    public final int kind;
    public final Function1 listener;
    public final SharedPreferencesSettings source;
    public final String key;

    public SharedPreferencesAction(Function1 listener, SharedPreferencesSettings source, String key, int kind) {
        this.kind = kind;
        this.listener = listener;
        this.source = source;
        this.key = key;
    }

    // The kind selects which SharedPreferencesSettings callback is run for the key.
    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return SharedPreferencesSettings.a(this.listener, this.source, this.key);
            case 1:
                return SharedPreferencesSettings.c(this.listener, this.source, this.key);
            case 2:
                return SharedPreferencesSettings.h(this.listener, this.source, this.key);
            case 3:
                return SharedPreferencesSettings.l(this.listener, this.source, this.key);
            case 4:
                return SharedPreferencesSettings.b(this.listener, this.source, this.key);
            // Any kind outside 0 to 4, negative values included, lands here, so an unexpected kind
            // still runs e instead of failing.
            default:
                return SharedPreferencesSettings.e(this.listener, this.source, this.key);
        }
    }
}
