/*
 * A zero-argument action holding an address, a two-argument content function and a label. Kind 0
 * passes them to notifyIfNotBlank, and any other value passes them to notifyIfNotEmpty. Both calls
 * use the order address, content, label.
 */
package com.ralvalor.ui.screens.wallet;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class WalletAccountRowAction implements Function0 {
    public final int kind;
    public final String address;
    public final Function2 content;
    public final String label;

    /**
     * The arguments are address, content and label, then kind. All four are final, so every invoke
     * forwards the values captured here.
     */
    public WalletAccountRowAction(String address, Function2 content, String label, int kind) {
        this.kind = kind;
        this.address = address;
        this.content = content;
        this.label = label;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                {
                    // The locals just copy the final fields and hold the same values.
                    Function2 content = this.content;
                    String label = this.label;
                    return WalletScreenKt$AccountRow$2.notifyIfNotBlank(
                            address,
                            content,
                            label
                    );
                }
            default:
                {
                    Function2 content = this.content;
                    String label = this.label;
                    return WalletScreenKt.notifyIfNotEmpty(address, content, label);
                }
        }
    }
}
