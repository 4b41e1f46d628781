/*
 * Dispatches a Function2 call, with a Composer and a boxed Integer, to one of two home-screen item
 * functions, passing a stored object, a Function0 and an int. The $$default field is the selector:
 * 0 casts the stored object to TrendingChannel, and any other value casts it to RecentChat. If the
 * object's type does not match the selector, the cast throws.
 */
package com.ralvalor.ui.screens.home;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;

public final class HomeItemComposable implements Function2 {

    public final int $$default;
    public final Object $channel;
    public final Function0 $item;
    public final int $$changed;

    /**
     * The last constructor argument is the selector, and the third is the int that gets forwarded.
     */
    public HomeItemComposable(Object obj, Function0 function0, int i, int i2) {
        this.$$default = i2;
        this.$channel = obj;
        this.$item = function0;
        this.$$changed = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Object obj3 = this.$channel;
        Function0 function0 = this.$item;
        int i = this.$$changed;
        switch (this.$$default) {
            case 0:
                return HomeScreenKt.renderTrendingChannelCard$lambda$3((TrendingChannel) obj3, function0, i, (Composer) obj, ((Integer) obj2).intValue());
            default:
                return HomeScreenKt.renderRecentChatItem$lambda$0((RecentChat) obj3, function0, i, (Composer) obj, ((Integer) obj2).intValue());
        }
    }
}
