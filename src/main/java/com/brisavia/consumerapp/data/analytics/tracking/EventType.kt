/*
 * Sealed base for event kinds; each subclass supplies its fixed name string.
 */
package com.brisavia.consumerapp.data.analytics.tracking

sealed class EventType(val name: String)
