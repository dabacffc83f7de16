package com.brisavia.consumerapp.ui.home.presenter2

/**
 * Singleton event; OnBoardingHomeManager shows the tooltip or navigates by login state.
 */
object MyCarsEvent : HomeEvent()
