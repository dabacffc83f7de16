/*
 * A closed set of home-screen event values: five stateless objects and one data class that wraps a
 * BookingState.
 */
package com.brisavia.consumerapp.ui.home

import com.brisavia.consumerapp.domain.booking2.BookingState

sealed class HomeEvent {
    object IdleEvent : HomeEvent()
    object LoadingEvent : HomeEvent()
    object EmptyEvent : HomeEvent()
    object RetryEvent : HomeEvent()
    object DismissEvent : HomeEvent()
    data class LoadedDeepLinkData(val carLeadEntity: BookingState) : HomeEvent()
}
