/*
 * A zero-argument action that passes one captured MutableState to a wallet screen helper picked by
 * $id. Id 0 uses onShowAddressQrClick, 1 toggleViewingKey, 2 openViewingKeyQr and 3
 * dismissAddressSheet. Any other id uses dismissViewingKeySheet.
 */
package com.ralvalor.shielded.ui;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function0;

/** Shielded wallet state action; {@code $id} selects which one runs. */
public final class ShieldedWalletStateAction implements Function0 {
    public final int $id;
    /**
     * Despite the field name, every id gets this same holder, including the viewing-key helpers;
     * the caller decides which state it actually holds.
     */
    public final MutableState $showAddressSheet$delegate;

    /**
     * The id comes before the state here, which is the reverse of the argument order in the other
     * id-based classes in this package.
     */
    public ShieldedWalletStateAction(int id, MutableState state) {
        this.$id = id;
        this.$showAddressSheet$delegate = state;
    }

    @Override
    public final Object invoke() {
        switch (this.$id) {
            case 0:
                return ShieldedWalletScreenKt$ShieldedWalletScreen$8$1$1$3$1.onShowAddressQrClick(this.$showAddressSheet$delegate);
            case 1:
                return ShieldedWalletScreenKt$ShieldedWalletScreen$8$1$1$4.toggleViewingKey(this.$showAddressSheet$delegate);
            case 2:
                return ShieldedWalletScreenKt$ShieldedWalletScreen$8$1$1$4$2.openViewingKeyQr(this.$showAddressSheet$delegate);
            case 3:
                return ShieldedWalletScreenKt.dismissAddressSheet(this.$showAddressSheet$delegate);
            default:
                return ShieldedWalletScreenKt.dismissViewingKeySheet(this.$showAddressSheet$delegate);
        }
    }

}
