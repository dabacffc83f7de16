/*
 * A Tracker object that declares no members of its own, so it behaves exactly as Tracker's
 * defaults.
 */
package com.brisavia.consumerapp.data.analytics.firebase

import com.brisavia.consumerapp.data.analytics.tracking.Tracker

object NoOpFirebaseTracker : Tracker
