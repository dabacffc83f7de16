/*
 * Yields a second List<MenuListItem> from the MainMenuItemsBuilder binding, this time through
 * MenuModule.provideHomeMenuItems rather than provideMenuItems, so its contents are whatever that
 * module method selects from the builder.
 */
package com.brisavia.consumerapp.di.modules;

import com.brisavia.consumerapp.ui.home.MainMenuItemsBuilder;
import com.brisavia.consumerapp.ui.home.MenuListItem;

import java.util.List;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class HomeSectionsFactory implements Factory<List<MenuListItem>> {

    private final MenuModule homeModule;

    private final Provider<MainMenuItemsBuilder> homeProvider;

    public HomeSectionsFactory(MenuModule homeModule, Provider<MainMenuItemsBuilder> homeProvider) {
        this.homeModule = homeModule;
        this.homeProvider = homeProvider;
    }

    @Override
    public List<MenuListItem> get() {
        return provideHomeSections();
    }

    public List<MenuListItem> provideHomeSections() {
        // The builder is resolved per call; only a null list fails, with NullPointerException.
        return Preconditions.checkNotNull(homeModule.provideHomeMenuItems(homeProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    public static HomeSectionsFactory create(MenuModule homeModule, Provider<MainMenuItemsBuilder> homeProvider) {
        return new HomeSectionsFactory(homeModule, homeProvider);
    }
}
