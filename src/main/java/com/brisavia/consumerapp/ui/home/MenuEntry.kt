package com.brisavia.consumerapp.ui.home

/**
 * Nav menu item abstract class
 */
abstract class MenuEntry
