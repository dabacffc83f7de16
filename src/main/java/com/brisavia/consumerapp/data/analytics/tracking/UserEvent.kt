/*
 * EventType singleton whose name is "UserEvent", one of the sealed set.
 */
package com.brisavia.consumerapp.data.analytics.tracking

object UserEvent : EventType("UserEvent")
