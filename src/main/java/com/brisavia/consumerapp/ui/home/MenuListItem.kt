/*
 * Holds one navigation menu entry: its section, an optional icon (0 meaning none), a title
 * translation key, checked state and category flag.
 */
package com.brisavia.consumerapp.ui.home

import android.support.annotation.DrawableRes
import com.brisavia.consumerapp.util.navigation.MainMenuItem

data class MenuListItem(
        val appSection: MainMenuItem,
        @DrawableRes val iconId: Int = 0,
        val titleKey: String,
        var checked: Boolean,
        val isCategory: Boolean = false
): MenuEntry()
