/*
 * A one-argument text handler that casts its argument to String and passes it with the captured
 * PlatformActions to a shielded wallet screen helper chosen by $id. Id 0 uses copyShieldedAddress,
 * 1 uses shareShieldedAddress, 2 uses copyViewingKey, and any other id uses shareViewingKey. An
 * argument that is not a String throws ClassCastException.
 */
package com.ralvalor.shielded.ui;

import com.ralvalor.PlatformActions;

import kotlin.jvm.functions.Function1;

/** Copy/share handler for shielded wallet text; {@code $id} selects the action. */
public final class PlatformActionHandler implements Function1 {
    public final int $id;
    public final PlatformActions actions;

    public PlatformActionHandler(PlatformActions platformActions, int i) {
        this.$id = i;
        this.actions = platformActions;
    }

    @Override
    public final Object invoke(Object arg) {
        switch (this.$id) {
            case 0: {
                String text = (String) arg;
                return ShieldedWalletScreenKt.copyShieldedAddress(this.actions, text);
            }
            case 1: {
                String text = (String) arg;
                return ShieldedWalletScreenKt.shareShieldedAddress(this.actions, text);
            }
            case 2: {
                String text = (String) arg;
                return ShieldedWalletScreenKt.copyViewingKey(this.actions, text);
            }
            // Ids outside 0 to 2, including negatives, fall through to shareViewingKey.
            default: {
                String text = (String) arg;
                return ShieldedWalletScreenKt.shareViewingKey(this.actions, text);
            }
        }
    }

}
