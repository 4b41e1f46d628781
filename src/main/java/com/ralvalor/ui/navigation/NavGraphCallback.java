/*
 * One-argument navigation callback keyed by kind. It carries a NavController and dispatches the
 * incoming value, which is a String for most kinds, a Long id for kind 6, a NavGraphBuilder for
 * kind 8, and a NavOptionsBuilder by default. Every branch except the default casts navState to
 * NavHostController, so kinds 0 to 8 must be built with a host controller.
 */
package com.ralvalor.ui.navigation;

import androidx.navigation.NavGraphBuilder;
import androidx.navigation.NavHostController;
import androidx.navigation.NavOptionsBuilder;
import androidx.navigation.NavController;

import kotlin.jvm.functions.Function1;

public final class NavGraphCallback implements Function1 {
    public final int kind;
    /**
     * Declared as NavController so that the default branch can work with a plain controller.
     */
    public final NavController navState;

    public NavGraphCallback(NavController navController, int kind) {
        this.kind = kind;
        this.navState = navController;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int kind = this.kind;
        Object controller = navState;
        switch (kind) {
            case 0: {
                return NavGraphKt$HermesNavGraph$5$1$10.onValueAction((NavHostController) controller, (String) obj);
            }
            case 1: {
                return NavGraphKt$HermesNavGraph$5$1$13.onValueAction((NavHostController) controller, (String) obj);
            }
            case 2: {
                return NavGraphKt$HermesNavGraph$5$1$14.onValueAction((NavHostController) controller, (String) obj);
            }
            case 3: {
                return NavGraphKt$HermesNavGraph$5$1$16.onPrimaryValueAction((NavHostController) controller, (String) obj);
            }
            case 4: {
                return NavGraphKt$HermesNavGraph$5$1$20.onPrimaryValueAction((NavHostController) controller, (String) obj);
            }
            case 5: {
                return NavGraphKt$HermesNavGraph$5$1$20.onSecondaryValueAction((NavHostController) controller, (String) obj);
            }
            case 6: {
                // The id arrives boxed as a Long, so a non-Long argument fails the cast and a null
                // fails when unboxed.
                long slotId = ((Long)obj).longValue();
                return NavGraphKt$HermesNavGraph$5$1$29.onIdAction((NavHostController) controller, slotId);
            }
            case 7: {
                return NavGraphKt$HermesNavGraph$5$1$9.onValueAction((NavHostController) controller, (String) obj);
            }
            case 8: {
                // Kind 8 passes the builder and the host controller to buildNavGraph.
                return NavGraphKt.buildNavGraph((NavHostController) controller, (NavGraphBuilder) obj);
            }
            // Every kind above 8 reaches this branch, which passes the controller uncast, unlike
            // the other branches.
            default: {
                return BottomNavBarKt$HermesBottomNavBar$1.navigateWithOptions((NavController) controller, (NavOptionsBuilder) obj);
            }
        }
    }
}
