package com.brisavia.consumerapp.ui.home.presenter2

/**
 * Event used to handle refresh action
 */
object RefreshEvent : HomeEvent()
