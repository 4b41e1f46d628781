/*
 * A restart lambda for single-label rows used on several screens, holding only the label text and
 * the changed flags captured at construction. Compose calls it with a Composer and boxed Integer
 * flags, and $id picks the helper. Id 0 uses the shield screen's prover status row, 1 the shielded
 * wallet section label, 2 the unshield status row and 3 the settings section label. Any other id
 * uses the section label in WalletScreenKt.
 */
package com.ralvalor.shielded.ui;

import androidx.compose.runtime.Composer;

import com.ralvalor.ui.screens.settings.SettingsScreenKt;
import com.ralvalor.ui.screens.wallet.WalletScreenKt;

import kotlin.jvm.functions.Function2;

/** Recomposition block for a label composable; {@code $id} selects which one runs. */
public final class ShieldedScreenContent implements Function2 {
    public final int $id;
    public final int $changed;
    public final String $label;

    public ShieldedScreenContent(String label, int changed, int id) {
        this.$id = id;
        this.$label = label;
        this.$changed = changed;
    }

    @Override
    public final Object invoke(Object arg1, Object arg2) {
        switch (this.$id) {
            case 0: {
                Composer composer = (Composer) arg1;
                int changedFlags = ((Integer) arg2).intValue();
                return ShieldScreenKt.reinvokeProverStatusRow(this.$label, this.$changed, composer, changedFlags);
            }
            case 1: {
                Composer composer = (Composer) arg1;
                int changedFlags = ((Integer) arg2).intValue();
                return ShieldedWalletScreenKt.recomposeSectionLabel(this.$label, this.$changed, composer, changedFlags);
            }
            case 2: {
                Composer composer = (Composer) arg1;
                int changedFlags = ((Integer) arg2).intValue();
                return UnshieldScreenKt.recomposeUnshieldStatusRow(this.$label, this.$changed, composer, changedFlags);
            }
            case 3: {
                Composer composer = (Composer) arg1;
                int changedFlags = ((Integer) arg2).intValue();
                return SettingsScreenKt.sectionLabelContent(this.$label, this.$changed, composer, changedFlags);
            }
            // Ids 4 and above, and negatives, end here, so an unexpected id still calls a helper
            // with the same arguments instead of failing.
            default: {
                Composer composer = (Composer) arg1;
                int changedFlags = ((Integer) arg2).intValue();
                return WalletScreenKt.invokeSectionLabel(this.$label, this.$changed, composer, changedFlags);
            }
        }
    }

}
