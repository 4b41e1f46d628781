/*
 * Gathers the nav graph's zero-argument handlers into one Function0 keyed by an integer, so each
 * handler needs only the NavHostController captured at construction. invoke maps kind to a static
 * handler and returns that handler's result unchanged. Kinds 0 to 28 each select a distinct
 * handler. Any other value, including a negative one, falls to the default. Nothing checks kind,
 * so callers must pass the number of the handler they intend.
 */
package com.ralvalor.ui.navigation;

import androidx.navigation.NavHostController;

import kotlin.jvm.functions.Function0;

public final class NavGraphAction implements Function0 {
    public final int kind;
    /**
     * Passed unchanged to whichever handler kind selects; it is neither cast nor checked here.
     */
    public final NavHostController navController;

    public NavGraphAction(NavHostController navController, int kind) {
        this.kind = kind;
        this.navController = navController;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Some handler classes expose more than one action, so consecutive kinds can share a
        // class. For example, 5 and 6 call the primary and secondary actions of one class, and 20
        // to 22 call the primary, secondary and tertiary actions of another.
        switch (kind) {
            case 0: {
                return NavGraphKt$HermesNavGraph$5$1$10.onAction(navController);
            }
            case 1: {
                return NavGraphKt$HermesNavGraph$5$1$12.onAction(navController);
            }
            case 2: {
                return NavGraphKt$HermesNavGraph$5$1$13.onAction(navController);
            }
            case 3: {
                return NavGraphKt$HermesNavGraph$5$1$14.onAction(navController);
            }
            // Kind 4 calls the parameterless action of the same class whose String actions
            // NavGraphCallback kind 3 and NavActionSupplier kind 1 call.
            case 4: {
                return NavGraphKt$HermesNavGraph$5$1$16.onAction(navController);
            }
            case 5: {
                return NavGraphKt$HermesNavGraph$5$1$18.onPrimaryAction(navController);
            }
            case 6: {
                return NavGraphKt$HermesNavGraph$5$1$18.onSecondaryAction(navController);
            }
            case 7: {
                return NavGraphKt$HermesNavGraph$5$1$2.onPrimaryAction(navController);
            }
            case 8: {
                return NavGraphKt$HermesNavGraph$5$1$2.onSecondaryAction(navController);
            }
            // Kinds are matched by value only, so changing a case number changes which handler
            // every existing use of that number reaches.
            case 9: {
                return NavGraphKt$HermesNavGraph$5$1$22.onAction(navController);
            }
            case 10: {
                return NavGraphKt$HermesNavGraph$5$1$24.onAction(navController);
            }
            case 11: {
                return NavGraphKt$HermesNavGraph$5$1$26.onAction(navController);
            }
            case 12: {
                return NavGraphKt$HermesNavGraph$5$1$27.onAction(navController);
            }
            case 13: {
                return NavGraphKt$HermesNavGraph$5$1$28.onAction(navController);
            }
            case 14: {
                return NavGraphKt$HermesNavGraph$5$1$29.onPrimaryAction(navController);
            }
            case 15: {
                return NavGraphKt$HermesNavGraph$5$1$29.onSecondaryAction(navController);
            }
            case 16: {
                return NavGraphKt$HermesNavGraph$5$1$3.onAction(navController);
            }
            case 17: {
                return NavGraphKt$HermesNavGraph$5$1$30.onAction(navController);
            }
            case 18: {
                return NavGraphKt$HermesNavGraph$5$1$32.onAction(navController);
            }
            case 19: {
                return NavGraphKt$HermesNavGraph$5$1$33.onAction(navController);
            }
            case 20: {
                return NavGraphKt$HermesNavGraph$5$1$4.onPrimaryAction(navController);
            }
            case 21: {
                return NavGraphKt$HermesNavGraph$5$1$4.onSecondaryAction(navController);
            }
            case 22: {
                return NavGraphKt$HermesNavGraph$5$1$4.onTertiaryAction(navController);
            }
            case 23: {
                return NavGraphKt$HermesNavGraph$5$1$5.onPrimaryAction(navController);
            }
            case 24: {
                return NavGraphKt$HermesNavGraph$5$1$5.onSecondaryAction(navController);
            }
            case 25: {
                return NavGraphKt$HermesNavGraph$5$1$6.onPrimaryAction(navController);
            }
            case 26: {
                return NavGraphKt$HermesNavGraph$5$1$6.onSecondaryAction(navController);
            }
            case 27: {
                return NavGraphKt$HermesNavGraph$5$1$7.onPrimaryAction(navController);
            }
            case 28: {
                return NavGraphKt$HermesNavGraph$5$1$7.onSecondaryAction(navController);
            }
            // Every kind outside 0 to 28 lands here, not only 29, so a wrong number calls this
            // handler instead of failing.
            default: {
                return NavGraphKt$HermesNavGraph$5$1$9.onAction(navController);
            }
        }
    }
}
