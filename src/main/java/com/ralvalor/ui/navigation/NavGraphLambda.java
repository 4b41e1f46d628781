/*
 * Stateless Function1 that supplies navigation option blocks and transitions. Depending on kind,
 * it configures popUpTo on a PopUpToBuilder, configures a NavOptionsBuilder, or computes an enter
 * or pop-exit transition from an AnimatedContentTransitionScope. Because it captures nothing, each
 * kind maps to exactly one static handler. The argument's type must match the branch, or the cast
 * fails.
 */
package com.ralvalor.ui.navigation;

import androidx.navigation.NavOptionsBuilder;
import androidx.navigation.PopUpToBuilder;

import kotlin.jvm.functions.Function1;

import androidx.compose.animation.AnimatedContentTransitionScope;

public final class NavGraphLambda implements Function1 {
    public final int kind;

    /**
     * kind is the only state. 0 is the bottom bar's inclusive popUpTo, 27 is the pop-exit
     * transition, and 28 and above give the enter transition.
     */
    public NavGraphLambda(int kind) {
        this.kind = kind;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        int kind = this.kind;
        // Most handler classes come as a pair of one popUpTo kind and one navOptions kind, but the
        // order varies. For example, 1 is popUpTo and 2 is navOptions, while 7 is navOptions and 8
        // is popUpTo, so check the cast type before reusing a number.
        switch (kind) {
            case 0: {
                return BottomNavBarKt$HermesBottomNavBar$1.setPopUpToInclusive((PopUpToBuilder) obj);
            }
            case 1: {
                return NavGraphKt$HermesNavGraph$5$1$1.popUpToOptions((PopUpToBuilder) obj);
            }
            case 2: {
                return NavGraphKt$HermesNavGraph$5$1$1.navOptions((NavOptionsBuilder) obj);
            }
            case 3: {
                return NavGraphKt$HermesNavGraph$5$1$10.popUpToOptions((PopUpToBuilder) obj);
            }
            case 4: {
                return NavGraphKt$HermesNavGraph$5$1$10.navOptions((NavOptionsBuilder) obj);
            }
            case 5: {
                return NavGraphKt$HermesNavGraph$5$1$14.popUpToOptions((PopUpToBuilder) obj);
            }
            case 6: {
                return NavGraphKt$HermesNavGraph$5$1$14.navOptions((NavOptionsBuilder) obj);
            }
            case 7: {
                return NavGraphKt$HermesNavGraph$5$1$18.navOptions((NavOptionsBuilder) obj);
            }
            case 8: {
                return NavGraphKt$HermesNavGraph$5$1$18.popUpToOptions((PopUpToBuilder) obj);
            }
            // Two handler classes have primary and secondary variants of both blocks, giving four
            // kinds each: 9 to 12 and 15 to 18.
            case 9: {
                return NavGraphKt$HermesNavGraph$5$1$2.primaryPopUpToOptions((PopUpToBuilder) obj);
            }
            case 10: {
                return NavGraphKt$HermesNavGraph$5$1$2.primaryNavOptions((NavOptionsBuilder) obj);
            }
            case 11: {
                return NavGraphKt$HermesNavGraph$5$1$2.secondaryNavOptions((NavOptionsBuilder) obj);
            }
            case 12: {
                return NavGraphKt$HermesNavGraph$5$1$2.secondaryPopUpToOptions((PopUpToBuilder) obj);
            }
            case 13: {
                return NavGraphKt$HermesNavGraph$5$1$3.popUpToOptions((PopUpToBuilder) obj);
            }
            case 14: {
                return NavGraphKt$HermesNavGraph$5$1$3.navOptions((NavOptionsBuilder) obj);
            }
            case 15: {
                return NavGraphKt$HermesNavGraph$5$1$33.primaryPopUpToOptions((PopUpToBuilder) obj);
            }
            case 16: {
                return NavGraphKt$HermesNavGraph$5$1$33.primaryNavOptions((NavOptionsBuilder) obj);
            }
            case 17: {
                return NavGraphKt$HermesNavGraph$5$1$33.secondaryNavOptions((NavOptionsBuilder) obj);
            }
            case 18: {
                return NavGraphKt$HermesNavGraph$5$1$33.secondaryPopUpToOptions((PopUpToBuilder) obj);
            }
            case 19: {
                return NavGraphKt$HermesNavGraph$5$1$4.popUpToOptions((PopUpToBuilder) obj);
            }
            case 20: {
                return NavGraphKt$HermesNavGraph$5$1$4.navOptions((NavOptionsBuilder) obj);
            }
            case 21: {
                return NavGraphKt$HermesNavGraph$5$1$5.navOptions((NavOptionsBuilder) obj);
            }
            case 22: {
                return NavGraphKt$HermesNavGraph$5$1$5.popUpToOptions((PopUpToBuilder) obj);
            }
            case 23: {
                return NavGraphKt$HermesNavGraph$5$1$6.navOptions((NavOptionsBuilder) obj);
            }
            case 24: {
                return NavGraphKt$HermesNavGraph$5$1$6.popUpToOptions((PopUpToBuilder) obj);
            }
            case 25: {
                return NavGraphKt$HermesNavGraph$5$1$7.navOptions((NavOptionsBuilder) obj);
            }
            case 26: {
                return NavGraphKt$HermesNavGraph$5$1$7.popUpToOptions((PopUpToBuilder) obj);
            }
            // Only enter and pop-exit transitions come from here; exit and pop-enter come from
            // NavTransitionSpec.
            case 27: {
                return NavGraphKt.popExitTransition((AnimatedContentTransitionScope) obj);
            }
            default: {
                return NavGraphKt.enterTransition((AnimatedContentTransitionScope) obj);
            }
        }
    }
}
