/*
 * A restart lambda for titled composables that all take the same captured inputs: a title string,
 * a back callback and the flags captured at construction. On each call Compose supplies a Composer
 * and a boxed Integer of flags. These are unboxed and passed after the captured values to the
 * helper picked by $id. Ids 0 to 4 go to the shield and unshield top bars, two assistant screen
 * pieces and the community dashboard content, and any other id runs the send screen bar. Since all
 * six helpers share one signature, the fields need no cast for any id.
 */
package com.ralvalor.shielded.ui;

import androidx.compose.runtime.Composer;

import com.ralvalor.ui.screens.ai.AIAssistantScreenKt;
import com.ralvalor.ui.screens.community.CommunityDashboardScreenKt;
import com.ralvalor.ui.screens.wallet.SendScreenKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/** Recomposition block for a titled composable with a back action; {@code $id} selects which one runs. */
public final class ScreenSelectorComposable implements Function2 {
    public final int $id;
    public final int $changed;
    public final Function0 $onBack;
    public final String $title;

    public ScreenSelectorComposable(String title, Function0 onBack, int changed, int id) {
        this.$id = id;
        this.$title = title;
        this.$onBack = onBack;
        this.$changed = changed;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        switch (this.$id) {
            // Every case repeats the same two steps, casting arg1 to Composer and unboxing arg2
            // from Integer.
            case 0: {
                Composer composer = (Composer) arg1;
                int changedFlags = ((Integer) arg2).intValue();
                return ShieldScreenKt.reinvokeShieldTopBar(this.$title, this.$onBack, this.$changed, composer, changedFlags);
            }
            case 1: {
                Composer composer = (Composer) arg1;
                int changedFlags = ((Integer) arg2).intValue();
                return UnshieldScreenKt.recomposeUnshieldTopBar(this.$title, this.$onBack, this.$changed, composer, changedFlags);
            }
            case 2: {
                Composer composer = (Composer) arg1;
                int changedFlags = ((Integer) arg2).intValue();
                return AIAssistantScreenKt.recomposeAssistantBar(this.$title, this.$onBack, this.$changed, composer, changedFlags);
            }
            case 3: {
                Composer composer = (Composer) arg1;
                int changedFlags = ((Integer) arg2).intValue();
                return AIAssistantScreenKt.recomposeAssistantRow(this.$title, this.$onBack, this.$changed, composer, changedFlags);
            }
            case 4: {
                Composer composer = (Composer) arg1;
                int changedFlags = ((Integer) arg2).intValue();
                return CommunityDashboardScreenKt.dashboardScreenContent(this.$title, this.$onBack, this.$changed, composer, changedFlags);
            }
            // Ids 5 and above, and negatives, reach invokeSendBar. A new screen needs its own case
            // before this default, or its instance will call the send bar helper.
            default: {
                Composer composer = (Composer) arg1;
                int changedFlags = ((Integer) arg2).intValue();
                return SendScreenKt.invokeSendBar(this.$title, this.$onBack, this.$changed, composer, changedFlags);
            }
        }
    }

}
