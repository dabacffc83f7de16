/*
 * Singleton home event that BasicHomeManager answers by opening the buy-car section.
 */
package com.brisavia.consumerapp.ui.home.presenter2

object AppointmentEvent : HomeEvent()
