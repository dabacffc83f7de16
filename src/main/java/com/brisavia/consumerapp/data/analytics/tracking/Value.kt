/*
 * TrackingKey singleton whose name is "value", one of three keys.
 */
package com.brisavia.consumerapp.data.analytics.tracking

object Value : TrackingKey("value")
