/*
 * Builds the main navigation menu entries for two configurations, chosen by hasDefaultFeature on
 * the injected FeatureSet. buildMenuItemMap adds entries to an insertion-ordered map keyed by
 * MainMenuItem, so the order of the assignments below is the display order. getMenuItemList and
 * getFooterItems each rebuild that map and take their own slice of it, so each call returns fresh
 * MenuListItem instances. The isCategory flag decides which layout MenuAdapter uses, and entries
 * without an iconId keep the default 0, which MenuAdapter shows as no icon.
 */
package com.brisavia.consumerapp.ui.home

import com.brisavia.consumerapp.di.module.FeatureSet
import com.brisavia.consumerapp.util.navigation.MainMenuItem
import es.compramostucoche.androidapp.R

class MainMenuItemsBuilder(private val appFeaturesConfig: FeatureSet) {

    fun buildMenuItemMap(): Map<MainMenuItem, MenuListItem> {
        // LinkedHashMap keeps insertion order, which the callers rely on when they read values as
        // the menu order.
        val menuList: MutableMap<MainMenuItem, MenuListItem> = LinkedHashMap<MainMenuItem, MenuListItem>()

        menuList[MainMenuItem.HOME] = MenuListItem(
                appSection = MainMenuItem.HOME,
                iconId = R.drawable.ic_menu_home,
                titleKey = "consumerapp_General_MainMenu_Home",
                checked = false,
                isCategory = true
        )
        menuList[MainMenuItem.SELL_CAR] = MenuListItem(
                appSection = MainMenuItem.SELL_CAR,
                iconId = R.drawable.ic_menu_key,
                titleKey = "consumerapp_General_MainMenu_SellACar",
                checked = false,
                isCategory = true
        )

        // With the default feature the map holds 11 entries in this order: HOME, SELL_CAR,
        // HOW_IT_WORKS, REVIEWS, EVALUATION, BUY_CAR, RECENT_SEARCHES, MAGAZINE, TERMS_CONDITIONS,
        // IMPRINT and LOG_OUT, with HOW_IT_WORKS, REVIEWS, EVALUATION and RECENT_SEARCHES shown as
        // plain items. Without it there are 9 entries, all categories, and EVALUATION, REVIEWS and
        // HOW_IT_WORKS appear in reverse order.
        if (appFeaturesConfig.hasDefaultFeature()) {
            menuList[MainMenuItem.HOW_IT_WORKS] = MenuListItem(
                    appSection = MainMenuItem.HOW_IT_WORKS,
                    iconId = R.drawable.ic_menu_info,
                    titleKey = "consumerapp_General_MainMenu_HowItWorks",
                    checked = false,
                    isCategory = false
            )
            menuList[MainMenuItem.REVIEWS] = MenuListItem(
                    appSection = MainMenuItem.REVIEWS,
                    iconId = R.drawable.ic_menu_review,
                    titleKey = "consumerapp_General_MainMenu_Reviews",
                    checked = false,
                    isCategory = false
            )
            menuList[MainMenuItem.EVALUATION] = MenuListItem(
                    appSection = MainMenuItem.EVALUATION,
                    iconId = R.drawable.ic_menu_evaluation,
                    titleKey = "consumerapp_General_MainMenu_FreeEvaluation",
                    checked = false,
                    isCategory = false
            )
            menuList[MainMenuItem.BUY_CAR] = MenuListItem(
                    appSection = MainMenuItem.BUY_CAR,
                    iconId = R.drawable.ic_menu_buy_car,
                    titleKey = "consumerapp_General_MainMenu_BuyCar",
                    checked = false,
                    isCategory = true
            )
            menuList[MainMenuItem.RECENT_SEARCHES] = MenuListItem(
                    appSection = MainMenuItem.RECENT_SEARCHES,
                    iconId = R.drawable.ic_menu_recent_searches,
                    titleKey = "consumerapp_General_MainMenu_RecentSearches",
                    checked = false,
                    isCategory = false
            )
        } else {
            // Here the same three sections are added in reverse order and as categories, and there
            // are no BUY_CAR or RECENT_SEARCHES entries.
            menuList[MainMenuItem.EVALUATION] = MenuListItem(
                    appSection = MainMenuItem.EVALUATION,
                    iconId = R.drawable.ic_menu_evaluation,
                    titleKey = "consumerapp_General_MainMenu_FreeEvaluation",
                    checked = false,
                    isCategory = true
            )
            menuList[MainMenuItem.REVIEWS] = MenuListItem(
                    appSection = MainMenuItem.REVIEWS,
                    iconId = R.drawable.ic_menu_review,
                    titleKey = "consumerapp_General_MainMenu_Reviews",
                    checked = false,
                    isCategory = true
            )
            menuList[MainMenuItem.HOW_IT_WORKS]= MenuListItem(
                    appSection = MainMenuItem.HOW_IT_WORKS,
                    iconId = R.drawable.ic_menu_info,
                    titleKey = "consumerapp_General_MainMenu_HowItWorks",
                    checked = false,
                    isCategory = true
            )
        }

        // The entries from here on are added in both configurations, after the branch-specific
        // ones.
        menuList[MainMenuItem.MAGAZINE] = MenuListItem(
                appSection = MainMenuItem.MAGAZINE,
                iconId = R.drawable.ic_menu_magazine,
                titleKey = "consumerapp_General_MainMenu_Magazine",
                checked = false,
                isCategory = true
        )
        // No iconId is given, so it stays 0 and MenuAdapter hides the icon; the same holds for
        // IMPRINT and LOG_OUT.
        menuList[MainMenuItem.TERMS_CONDITIONS] = MenuListItem(
                appSection = MainMenuItem.TERMS_CONDITIONS,
                titleKey = "consumerapp_General_MainMenu_T&C",
                checked = false,
                isCategory = true
        )
        menuList[MainMenuItem.IMPRINT] = MenuListItem(
                appSection = MainMenuItem.IMPRINT,
                titleKey = "consumerapp_Impressum_MenuItem",
                checked = false,
                isCategory = true
        )
        menuList[MainMenuItem.LOG_OUT] = MenuListItem(
                appSection = MainMenuItem.LOG_OUT,
                titleKey = "consumerapp_General_MainMenu_Logout",
                checked = false,
                isCategory = true
        )
        return menuList
    }


    /**
     * Returns the map values in insertion order. With the default feature RECENT_SEARCHES is
     * removed, leaving 10 entries; otherwise all 9 remain. The footer entries TERMS_CONDITIONS and
     * IMPRINT are still part of this list.
     */
    fun getMenuItemList(): List<MenuListItem> {
        val menuList: Map<MainMenuItem, MenuListItem> = buildMenuItemMap()
        return if (appFeaturesConfig.hasDefaultFeature()) {
            menuList - MainMenuItem.RECENT_SEARCHES
        } else {
            menuList
        }.values.toMutableList()
    }

    /**
     * getValue would throw for a missing key, but both keys are added in every configuration.
     * Because the map is rebuilt, changing checked on these items does not affect the items
     * returned by getMenuItemList.
     */
    fun getFooterItems(): List<MenuListItem> {
        val menuList: Map<MainMenuItem, MenuListItem> = buildMenuItemMap()
        return arrayListOf(menuList.getValue(MainMenuItem.TERMS_CONDITIONS), menuList.getValue(MainMenuItem.IMPRINT))
    }
}
