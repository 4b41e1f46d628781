/*
 * Runs a QR scanner composable again on recomposition. It carries the action, the close callback,
 * the modifier and the two changed masks captured at creation. invoke receives the Composer and an
 * Integer flags value and forwards everything to one of two QrScanner_androidKt entry points.
 */
package com.ralvalor.ui.components;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

public final class QrScannerLambda implements Function2 {
    public final Function1 action;
    public final Function0 onClose;
    public final Modifier modifier;
    public final int changed;
    public final int changed1;
    public final int kind;

    public QrScannerLambda(Function1 action, Function0 onClose, Modifier modifier, int changed, int changed1, int kind) {
        this.kind = kind;
        this.action = action;
        this.onClose = onClose;
        this.modifier = modifier;
        this.changed = changed;
        this.changed1 = changed1;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object flagsArg) {
        // Kind 0 calls recomposeQrScannerView. Any other value calls
        // recomposeQrScannerViewWithFlags with the same arguments in the same order.
        switch (kind) {
            case 0: {
                Composer composer = (Composer) composerArg;
                int flags = ((Integer)flagsArg).intValue();
                return QrScanner_androidKt.recomposeQrScannerView(action, onClose, modifier, changed, changed1, composer, flags);
            }
            default: {
                Composer composer = (Composer) composerArg;
                int flags = ((Integer)flagsArg).intValue();
                return QrScanner_androidKt.recomposeQrScannerViewWithFlags(action, onClose, modifier, changed, changed1, composer, flags);
            }
        }
    }
}
