/*
 * Marker interface without members; AdjustTarget implements it to route events.
 */
package com.brisavia.consumerapp.data.analytics.tracking

interface Tracker
