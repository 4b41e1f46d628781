/*
 * Zero-argument navigation action whose kind depends on the constructor used: the SecureStorage
 * constructor sets kind 0 and the String constructor sets kind 1. extra holds the storage or the
 * string. invoke casts extra back to that type and calls the matching handler with the controller.
 */
package com.ralvalor.ui.navigation;

import androidx.navigation.NavHostController;

import com.ralvalor.SecureStorage;

import kotlin.jvm.functions.Function0;

public final class NavActionSupplier implements Function0 {
    public final Object extra;
    public final NavHostController navController;
    public final int kind;

    public NavActionSupplier(NavHostController navController, String value) {
        this.kind = 1;
        this.navController = navController;
        this.extra = value;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Argument order differs by branch: the storage handler takes the storage first, while the
        // value handler takes the controller first.
        switch (kind) {
            case 0: {
                return NavGraphKt$HermesNavGraph$5$1$1.onStorageAction((SecureStorage) extra, navController);
            }
            default: {
                return NavGraphKt$HermesNavGraph$5$1$16.onSecondaryValueAction(navController, (String) extra);
            }
        }
    }

    public NavActionSupplier(SecureStorage secureStorage, NavHostController navController) {
        this.kind = 0;
        this.extra = secureStorage;
        this.navController = navController;
    }
}
