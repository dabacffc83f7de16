package com.brisavia.consumerapp.ui.home.presenter2

/**
 * Singleton event that OnBoardingHomeManager turns into the evaluation flow with a lead lookup.
 */
object EvaluationEvent : HomeEvent()
