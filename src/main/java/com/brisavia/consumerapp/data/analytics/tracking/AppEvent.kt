/*
 * Singleton EventType whose name is "AppEvent", one of the sealed set.
 */
package com.brisavia.consumerapp.data.analytics.tracking

object AppEvent : EventType("AppEvent")
