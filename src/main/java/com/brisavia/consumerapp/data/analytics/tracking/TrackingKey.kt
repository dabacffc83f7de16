/*
 * Sealed base for parameter keys; each key object supplies its name string.
 */
package com.brisavia.consumerapp.data.analytics.tracking

sealed class TrackingKey(val name: String)
