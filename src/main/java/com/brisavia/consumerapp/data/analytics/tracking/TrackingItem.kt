/*
 * Pairs a TrackingKey with a string value and is destructured as (key, value).
 */
package com.brisavia.consumerapp.data.analytics.tracking

data class TrackingItem(val key: TrackingKey, val value: String)
