/*
 * Re-invokes one of three composables with captured arguments plus the Composer and int passed at
 * call time. Kind 0 draws the Web3 approval sheet, kind 1 the login actions, and any other kind
 * the profile info row. The three Object fields are cast in each branch to the types that branch's
 * target needs, so a holder built with mismatched objects fails with ClassCastException only when
 * invoked.
 */
package com.ralvalor.ui.screens.browser;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.graphics.vector.ImageVector;

import com.ralvalor.browser.Web3ApprovalRequest;
import com.ralvalor.ui.screens.login.LoginScreenKt;
import com.ralvalor.ui.screens.profile.ProfileScreenKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ScreenContentLambda implements Function2 {
    public final int kind;
    /**
     * For kind 0 this holds the Web3ApprovalRequest, for kind 1 the third Function0, and otherwise
     * the ImageVector.
     */
    public final Object subject;
    public final Object firstArg;
    public final Object secondArg;
    /**
     * Stored at construction and passed through unchanged just before the Composer argument.
     */
    public final int changedFlags;
    /**
     * The general constructor takes the int first, kind second, then the three objects, which land
     * in subject, firstArg and secondArg in that order.
     */
    public ScreenContentLambda(int value, int kind, Object p1, Object p2, Object p3) {
        this.kind = kind;
        this.subject = p1;
        this.firstArg = p2;
        this.secondArg = p3;
        this.changedFlags = value;
    }

    /**
     * Fixes kind 1. The third function goes into subject, and the login branch reads firstArg,
     * secondArg, then subject, so the functions reach loginActionsRestart in the order given here.
     */
    public ScreenContentLambda(Function0 onSwitchWallet, Function0 onApprovePlaceholder, Function0 onRejectPlaceholder, int value) {
        this.kind = 1;
        this.firstArg = onSwitchWallet;
        this.secondArg = onApprovePlaceholder;
        this.subject = onRejectPlaceholder;
        this.changedFlags = value;
    }

    @Override
    public Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0: {
                Composer composer = (Composer) obj;
                // The second call argument must be a boxed Integer; it is unboxed before
                // forwarding.
                int intValue = ((Integer) obj2).intValue();
                return BrowserScreenKt.renderWeb3ApprovalSheet((Web3ApprovalRequest) this.subject, (Function0) this.firstArg, (Function0) this.secondArg, this.changedFlags, composer, intValue);
            }
            case 1: {
                Composer composer = (Composer) obj;
                int intValue = ((Integer) obj2).intValue();
                return LoginScreenKt.loginActionsRestart((Function0) this.firstArg, (Function0) this.secondArg, (Function0) this.subject, this.changedFlags, composer, intValue);
            }
            // Every kind other than 0 and 1 treats subject as an ImageVector and the two args as
            // Strings.
            default: {
                Composer composer = (Composer) obj;
                int intValue = ((Integer) obj2).intValue();
                return ProfileScreenKt.infoRowRestart((ImageVector) this.subject, (String) this.firstArg, (String) this.secondArg, this.changedFlags, composer, intValue);
            }
        }
    }
}
