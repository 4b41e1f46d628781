/*
 * Zero-argument action whose fields mean different things per kind. For kinds 0 and 1, platform
 * and storage are PlatformActions and SecureStorage, passed with a NavHostController. For any
 * other kind, platform is a String and storage is a BottomNavItem, passed to the bottom bar's
 * click handler.
 */
package com.ralvalor.ui.navigation;

import androidx.navigation.NavHostController;
import androidx.navigation.NavController;

import com.ralvalor.PlatformActions;
import com.ralvalor.SecureStorage;

import kotlin.jvm.functions.Function0;

public final class NavStorageAction implements Function0 {
    public final int kind;
    public final Object platform;
    public final Object storage;
    /**
     * Kept as a NavController, but kinds 0 and 1 cast it to NavHostController, so those kinds must
     * be built with a host controller.
     */
    public final NavController navState;

    public NavStorageAction(Object platform, Object storage, NavController navController, int kind) {
        this.kind = kind;
        this.platform = platform;
        this.storage = storage;
        this.navState = navController;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (kind) {
            case 0: {
                SecureStorage secureStorage = (SecureStorage) this.storage;
                NavHostController hostController = (NavHostController) this.navState;
                return NavGraphKt$HermesNavGraph$5$1$33.onPrimaryPlatformAction((PlatformActions) this.platform, secureStorage, hostController);
            }
            case 1: {
                SecureStorage secureStorage2 = (SecureStorage) this.storage;
                NavHostController hostController2 = (NavHostController) this.navState;
                return NavGraphKt$HermesNavGraph$5$1$33.onSecondaryPlatformAction((PlatformActions) this.platform, secureStorage2, hostController2);
            }
            default: {
                BottomNavItem bottomNavItem = (BottomNavItem) this.storage;
                NavController navController = this.navState;
                // In this branch the String in platform comes first, followed by the item and the
                // uncast controller.
                return BottomNavBarKt$HermesBottomNavBar$1.onItemClick((String) this.platform, bottomNavItem, navController);
            }
        }
    }
}
