/*
 * Holds one call-back date and its bookable times, grouped under string keys.
 */
package com.brisavia.consumerapp.domain.callmeback

import java.util.Date

data class CallMeBackAvailableDate(
    val date: Date?,
    val times: Map<String, List<Date>>
)
