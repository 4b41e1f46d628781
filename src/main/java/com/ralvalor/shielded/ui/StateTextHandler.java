/*
 * A text-change callback for shield and unshield form fields that passes the new string to a
 * helper along with two captured MutableState holders. Ids 0 to 2 call the shield screen's amount,
 * destination and password handlers. Id 3 calls the unshield amount handler, and any other id
 * calls the unshield recipient handler. Each helper gets the flag state first, then the text
 * state, then the typed string.
 */
package com.ralvalor.shielded.ui;

import androidx.compose.runtime.MutableState;

import kotlin.jvm.functions.Function1;

/** Text change handler for a form field; {@code $id} selects which field. */
public final class StateTextHandler implements Function1 {
    public final int $id;
    public final MutableState $textState;
    public final MutableState $flagState;

    /**
     * The constructor takes the flag holder before the text holder. Both are MutableState, so
     * swapping them compiles but gives each helper the wrong holder.
     */
    public StateTextHandler(MutableState flagState, MutableState textState, int id) {
        this.$id = id;
        this.$flagState = flagState;
        this.$textState = textState;
    }

    @Override
    public final Object invoke(Object arg) {
        switch (this.$id) {
            case 0: {
                MutableState textState = this.$textState;
                String text = (String) arg;
                return ShieldScreenKt$ShieldScreen$5.onAmountChanged(this.$flagState, textState, text);
            }
            case 1: {
                MutableState textState = this.$textState;
                String text = (String) arg;
                return ShieldScreenKt$ShieldScreen$5.onDestinationChanged(this.$flagState, textState, text);
            }
            case 2: {
                MutableState textState = this.$textState;
                String text = (String) arg;
                return ShieldScreenKt$ShieldScreen$5.onPasswordChanged(this.$flagState, textState, text);
            }
            case 3: {
                MutableState textState = this.$textState;
                String text = (String) arg;
                return UnshieldScreenKt$UnshieldScreen$7.onAmountChanged(this.$flagState, textState, text);
            }
            // Ids 4 and above, and negatives, route to onRecipientChanged.
            default: {
                MutableState textState = this.$textState;
                String text = (String) arg;
                return UnshieldScreenKt$UnshieldScreen$7.onRecipientChanged(this.$flagState, textState, text);
            }
        }
    }

}
