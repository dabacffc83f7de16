package com.brisavia.consumerapp.ui.home.presenter2

/**
 * Singleton event; OnBoardingHomeManager tracks the visit and dispatches NavigateLogin.
 */
object HowItWorksEvent : HomeEvent()
