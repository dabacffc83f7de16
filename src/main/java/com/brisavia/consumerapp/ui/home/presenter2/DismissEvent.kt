package com.brisavia.consumerapp.ui.home.presenter2

/**
 * Event used to handle error dismiss action
 */
object DismissEvent : HomeEvent()
