/*
 * Signals that a main menu item is absent; the message embeds the item's toString.
 */
package com.brisavia.consumerapp.domain.errors

import com.brisavia.consumerapp.util.navigation.MainMenuItem

data class MenuItemNotFoundException(
    private val appSection: MainMenuItem
) : java.lang.Exception(
    "Item with ID $appSection doesn't exist on the menu."
)
