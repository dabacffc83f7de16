/*
 * EventType singleton named "ScreenEvent", alongside AppEvent and UserEvent.
 */
package com.brisavia.consumerapp.data.analytics.tracking

object ScreenEvent : EventType("ScreenEvent")
