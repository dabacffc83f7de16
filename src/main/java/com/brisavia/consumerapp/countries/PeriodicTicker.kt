/*
 * Builds a hot interval that starts on the first subscription and shares one timer, so later
 * subscribers only see ticks emitted after they join.
 */
package com.brisavia.consumerapp.countries

import io.reactivex.Flowable
import java.util.concurrent.TimeUnit

class PeriodicTicker {
    fun createSharedInterval(period: Long, unit: TimeUnit): Flowable<Long> {
        return Flowable.interval(period, unit)
                .publish()
                .autoConnect() // share with new subscribers
    }
}
