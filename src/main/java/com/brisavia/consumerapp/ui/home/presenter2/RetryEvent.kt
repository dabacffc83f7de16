package com.brisavia.consumerapp.ui.home.presenter2

/**
 * Event used to handle retry action
 */
object RetryEvent : HomeEvent()
