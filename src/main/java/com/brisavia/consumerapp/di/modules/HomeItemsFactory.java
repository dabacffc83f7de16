/*
 * Produces a List<MenuListItem> by resolving a MainMenuItemsBuilder and passing it to
 * MenuModule.provideMenuItems. HomeSectionsFactory yields the same type from the same builder type
 * through a different module method.
 */
package com.brisavia.consumerapp.di.modules;

import com.brisavia.consumerapp.ui.home.MainMenuItemsBuilder;
import com.brisavia.consumerapp.ui.home.MenuListItem;

import java.util.List;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class HomeItemsFactory implements Factory<List<MenuListItem>> {

    private final MenuModule homeModule;

    private final Provider<MainMenuItemsBuilder> homeProvider;

    public HomeItemsFactory(MenuModule homeModule, Provider<MainMenuItemsBuilder> homeProvider) {
        this.homeModule = homeModule;
        this.homeProvider = homeProvider;
    }

    @Override
    public List<MenuListItem> get() {
        return provideHomeItems();
    }

    public List<MenuListItem> provideHomeItems() {
        // The builder is fetched again on each get(); a null list from the module raises
        // NullPointerException, while an empty list passes.
        return Preconditions.checkNotNull(homeModule.provideMenuItems(homeProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static HomeItemsFactory create(MenuModule homeModule, Provider<MainMenuItemsBuilder> homeProvider) {
        return new HomeItemsFactory(homeModule, homeProvider);
    }
}
