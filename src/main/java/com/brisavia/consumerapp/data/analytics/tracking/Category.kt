/*
 * TrackingKey singleton whose name is "category", used to key TrackingItem values.
 */
package com.brisavia.consumerapp.data.analytics.tracking

object Category : TrackingKey("category")
