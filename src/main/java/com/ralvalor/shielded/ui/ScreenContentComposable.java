/*
 * A restart lambda that re-runs one of five screen composables with its captured inputs, taking a
 * Composer and a changed-flags integer from Compose on each call. Four untyped fields hold
 * different objects for each $id. The constructors fix both the id and which field gets which
 * argument, so the casts in invoke only hold when the instance came from the matching constructor.
 * Ids 1, 2 and 3 each have their own constructor, while id 0 and the default case must come
 * through the general six-argument constructor. $changed is the flags value captured at
 * construction, passed alongside the fresh flags from arg2.
 */
package com.ralvalor.shielded.ui;

import androidx.compose.runtime.Composer;

import com.ralvalor.PlatformActions;
import com.ralvalor.crypto.WalletAccounts;
import com.ralvalor.data.chain.ChainNetwork;
import com.ralvalor.ui.screens.browser.BrowserScreenKt;
import com.ralvalor.ui.screens.wallet.WalletAccountsViewKt;
import com.ralvalor.ui.screens.wallet.WalletScreenKt;
import com.ralvalor.ui.screens.wallet.WalletUiState;

import java.util.List;

import kotlin.Function;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import navigation.ScreenNavigator;

/** Recomposition block for a screen's content; {@code $id} selects which one runs and how the fields are typed. */
public final class ScreenContentComposable implements Function2 {
    public final int $id;
    public final int $changed;
    public final Object $model;
    public final Object $state;
    public final Object $handler;
    public final Object $action;

    /**
     * Fixes id 2 for the wallet accounts view. The accounts go to $model, the address string to
     * $state, the zero-argument callback to $action and the one-argument callback to $handler.
     */
    public ScreenContentComposable(WalletAccounts accounts, String address, Function0 onAction, Function1 onSelect, int changed) {
        this.$id = 2;
        this.$model = accounts;
        this.$state = address;
        this.$action = onAction;
        this.$handler = onSelect;
        this.$changed = changed;
    }

    /**
     * The general form, used where the caller chooses the id. For id 0, model must be a
     * ShieldedWalletViewModel, action and state must be Function0, and handler a Function1. For id
     * 4 and up, they must be a WalletUiState model, a ScreenNavigator action, a PlatformActions
     * state and a Function2 handler.
     */
    public ScreenContentComposable(Object model, Object action, Object state, Function handler, int changed, int id) {
        this.$id = id;
        this.$model = model;
        this.$action = action;
        this.$state = state;
        this.$handler = handler;
        this.$changed = changed;
    }

    /**
     * Fixes id 1 for the phishing warning. The item list lands in $handler and the dismiss
     * callback in $state, which is where case 1 reads them back from.
     */
    public ScreenContentComposable(String title, List items, Function0 onConfirm, Function0 onDismiss, int changed) {
        this.$id = 1;
        this.$model = title;
        this.$handler = items;
        this.$action = onConfirm;
        this.$state = onDismiss;
        this.$changed = changed;
    }

    /**
     * Fixes id 3 for the network picker. The list goes in $model, the selected network in $state,
     * the selection callback in $handler and the dismiss callback in $action.
     */
    public ScreenContentComposable(List networks, ChainNetwork selected, Function1 onSelect, Function0 onDismiss, int changed) {
        this.$id = 3;
        this.$model = networks;
        this.$state = selected;
        this.$handler = onSelect;
        this.$action = onDismiss;
        this.$changed = changed;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        // Each case casts arg1 to Composer and unboxes arg2 from Integer, then passes both after
        // the captured fields and $changed.
        switch (this.$id) {
            case 0: {
                Composer composer = (Composer) arg1;
                int changedFlags = ((Integer) arg2).intValue();
                return ShieldedWalletScreenKt.recomposeWalletScreen((ShieldedWalletViewModel) this.$model, (Function0) this.$action, (Function0) this.$state, (Function1) this.$handler, this.$changed, composer, changedFlags);
            }
            case 1: {
                Composer composer = (Composer) arg1;
                int changedFlags = ((Integer) arg2).intValue();
                return BrowserScreenKt.renderPhishingWarning((String) this.$model, (List) this.$handler, (Function0) this.$action, (Function0) this.$state, this.$changed, composer, changedFlags);
            }
            case 2: {
                Composer composer = (Composer) arg1;
                int changedFlags = ((Integer) arg2).intValue();
                return WalletAccountsViewKt.walletCreatedViewComposable((WalletAccounts) this.$model, (String) this.$state, (Function0) this.$action, (Function1) this.$handler, this.$changed, composer, changedFlags);
            }
            case 3: {
                Composer composer = (Composer) arg1;
                int changedFlags = ((Integer) arg2).intValue();
                return WalletScreenKt.invokeNetworkPicker((List) this.$model, (ChainNetwork) this.$state, (Function1) this.$handler, (Function0) this.$action, this.$changed, composer, changedFlags);
            }
            // Every id above 3, and any negative id, lands here, so only the general constructor
            // can build an instance whose fields fit these casts.
            default: {
                Composer composer = (Composer) arg1;
                int changedFlags = ((Integer) arg2).intValue();
                return WalletScreenKt.invokeAssetsContent((WalletUiState) this.$model, (ScreenNavigator) this.$action, (PlatformActions) this.$state, (Function2) this.$handler, this.$changed, composer, changedFlags);
            }
        }
    }

}
