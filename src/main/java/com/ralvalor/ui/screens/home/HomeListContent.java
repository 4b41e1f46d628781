/*
 * Supplies list content as a Function1 that receives a LazyListScope. It hands that scope,
 * together with two lists and a NavController captured at construction, to one static home-screen
 * function.
 */
package com.ralvalor.ui.screens.home;

import androidx.navigation.NavController;

import kotlin.jvm.functions.Function1;

import androidx.compose.foundation.lazy.LazyListScope;

import java.util.List;

public final class HomeListContent implements Function1 {

    public final List $channels;
    public final List $chats;
    public final NavController $name1;

    /**
     * The NavController comes first in the constructor but third in the forwarded call, after both
     * lists.
     */
    public HomeListContent(NavController navController, List list, List list2) {
        this.$channels = list;
        this.$chats = list2;
        this.$name1 = navController;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        NavController navController = this.$name1;
        return HomeScreenKt$HomeScreen$4.HomeScreen$lambda$40$lambda$39(this.$channels, this.$chats, navController, (LazyListScope) obj);
    }
}
