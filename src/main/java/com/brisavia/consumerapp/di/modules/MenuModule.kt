/*
 * Exposes the menu data produced by MainMenuItemsBuilder: a map keyed by MainMenuItem, the full
 * item list, and the footer items.
 */
package com.brisavia.consumerapp.di.modules

import com.brisavia.consumerapp.ui.home.MainMenuItemsBuilder
import com.brisavia.consumerapp.ui.home.MenuListItem
import com.brisavia.consumerapp.util.navigation.MainMenuItem
import dagger.Module
import dagger.Provides
import javax.inject.Named

@Module
class MenuModule {

    @Provides
    fun provideMenuItemsByRoute(menuDelegate: MainMenuItemsBuilder): Map<MainMenuItem, MenuListItem> =
            menuDelegate.buildMenuItemMap()

    @Provides
    fun provideMenuItems(menuDelegate: MainMenuItemsBuilder): List<MenuListItem> =
            menuDelegate.getMenuItemList()

    /**
     * Named HOME_MENU so this footer list does not collide with the unqualified List<MenuListItem>
     * above; each injection calls the delegate again.
     */
    @Provides
    @Named(HOME_MENU)
    fun provideHomeMenuItems(menuDelegate: MainMenuItemsBuilder): List<MenuListItem> =
            menuDelegate.getFooterItems()

    companion object {
        const val HOME_MENU = "homeMenu"
    }
}
