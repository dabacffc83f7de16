/*
 * Provides a Map from MainMenuItem to MenuListItem by passing a MainMenuItemsBuilder, resolved on
 * each get(), to MenuModule.provideMenuItemsByRoute. It depends on the same MainMenuItemsBuilder
 * binding type as the two list factories for menu items.
 */
package com.brisavia.consumerapp.di.modules;

import com.brisavia.consumerapp.ui.home.MainMenuItemsBuilder;
import com.brisavia.consumerapp.ui.home.MenuListItem;
import com.brisavia.consumerapp.util.navigation.MainMenuItem;

import java.util.Map;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class HomeNavigationMapFactory implements Factory<Map<MainMenuItem, MenuListItem>> {

    private final MenuModule homeModule;

    private final Provider<MainMenuItemsBuilder> homeProvider;

    public HomeNavigationMapFactory(MenuModule homeModule, Provider<MainMenuItemsBuilder> homeProvider) {
        this.homeModule = homeModule;
        this.homeProvider = homeProvider;
    }

    @Override
    public Map<MainMenuItem, MenuListItem> get() {
        return provideNavigationMap();
    }

    public Map<MainMenuItem, MenuListItem> provideNavigationMap() {
        // Only a null map is rejected, with NullPointerException; an empty map is returned as is.
        return Preconditions.checkNotNull(homeModule.provideMenuItemsByRoute(homeProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static HomeNavigationMapFactory create(MenuModule homeModule, Provider<MainMenuItemsBuilder> homeProvider) {
        return new HomeNavigationMapFactory(homeModule, homeProvider);
    }
}
