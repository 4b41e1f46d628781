/*
 * Builds the settings list by receiving a LazyListScope and forwarding it to one settings-screen
 * function, together with twelve values captured at construction. Those values are six
 * MutableState holders, two Function0 callbacks, two booleans, a SecureStorage and a
 * PlatformActions. The MutableState objects are the same references the constructor received, so
 * the target and the creator of this object share them.
 */
package com.ralvalor.ui.screens.settings;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import androidx.compose.foundation.lazy.LazyListScope;
import androidx.compose.runtime.MutableState;

import com.ralvalor.PlatformActions;
import com.ralvalor.SecureStorage;

public final class SettingsListContent implements Function1 {

    public final SecureStorage $authManager;
    public final PlatformActions $failed;
    public final MutableState $isValid;
    public final MutableState $loading;
    public final Function0 $onLogout;
    public final MutableState $showError;
    public final MutableState $updating;
    public final Function0 $updated;
    public final MutableState $userId;
    public final boolean $userName;
    public final boolean $userPhone;
    public final MutableState $userSelfName;

    /**
     * The constructor order differs from the forwarded order. Here $isValid comes after
     * PlatformActions, but in the call it precedes SecureStorage. Adding or reordering a parameter
     * therefore means updating both the constructor and invoke.
     */
    public SettingsListContent(Function0 function0, Function0 function02, SecureStorage secureStorage, PlatformActions platformActions, MutableState mutableState, boolean z, boolean z2, MutableState mutableState2, MutableState mutableState3, MutableState mutableState4, MutableState mutableState5, MutableState mutableState6) {
        this.$onLogout = function0;
        this.$updated = function02;
        this.$authManager = secureStorage;
        this.$failed = platformActions;
        this.$isValid = mutableState;
        this.$userName = z;
        this.$userPhone = z2;
        this.$userSelfName = mutableState2;
        this.$userId = mutableState3;
        this.$updating = mutableState4;
        this.$showError = mutableState5;
        this.$loading = mutableState6;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        MutableState mutableState = this.$loading;
        // The scope goes last in the forwarded call, and an argument that is not a LazyListScope
        // throws ClassCastException at the cast.
        return SettingsScreenKt$SettingsScreen$11.SettingsScreen$lambda$26$lambda$25(this.$onLogout, this.$updated, this.$isValid, this.$authManager, this.$failed, this.$userName, this.$userPhone, this.$userSelfName, this.$userId, this.$updating, this.$showError, mutableState, (LazyListScope) obj);
    }
}
