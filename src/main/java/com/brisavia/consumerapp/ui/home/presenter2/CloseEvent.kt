package com.brisavia.consumerapp.ui.home.presenter2

/**
 * Event used to handle close action
 */
object CloseEvent : HomeEvent()
