/*
 * Binds a NavController to a no-argument callback; when invoked, the callback passes it to one of
 * six static functions chosen by the int given at construction. Values 0 through 4 each select a
 * distinct target, and 5 or any other value, including negatives, falls to the last one. invoke
 * returns whatever the chosen function returns.
 */
package com.ralvalor.ui.screens.home;

import androidx.navigation.NavController;

import kotlin.jvm.functions.Function0;

public final class HomeScreenCallback implements Function0 {

    public final int $$default;
    public final NavController $name;

    public HomeScreenCallback(NavController navController, int i) {
        this.$$default = i;
        this.$name = navController;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        NavController navController = this.$name;
        // Unrecognised selector values are not rejected and silently reach the default branch.
        switch (this.$$default) {
            case 0:
                return HomeScreenKt$HomeScreen$2$1._get_post_$lambda$1$lambda$0(navController);
            case 1:
                return HomeScreenKt$HomeScreen$4$1$1$1._get_reshare_$lambda$2$lambda$1$lambda$0(navController);
            case 2:
                return HomeScreenKt$HomeScreen$4$1$1$1._get_gateway_$lambda$5$lambda$4(navController);
            case 3:
                return HomeScreenKt$HomeScreen$4$1$1$1._get_analytics_$lambda$7$lambda$6(navController);
            case 4:
                return HomeScreenKt$HomeScreen$4$1$1$2._get_search_$lambda$9$lambda$8(navController);
            default:
                return HomeScreenKt$HomeScreen$4$1$1$3._get_userSelfPhone_$lambda$11$lambda$10(navController);
        }
    }
}
