package com.brisavia.consumerapp.util.view

/**
 * Duration split into whole days, hours and minutes, as built by elapsedTimeBetween.
 */
data class ElapsedTime(val days: Int = 0, val hours: Int = 0, val minutes: Int = 0)
