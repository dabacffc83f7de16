/*
 * TrackingKey named "label"; AdjustTracker reads the first item with this key.
 */
package com.brisavia.consumerapp.data.analytics.tracking

object Label : TrackingKey("label")
