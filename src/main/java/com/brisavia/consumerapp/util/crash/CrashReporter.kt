package com.brisavia.consumerapp.util.crash

/**
 * Simple crash reporter.
 */
interface CrashReporter {
    /**
     * Passing false turns off crash data collection for the implementation.
     */
    fun setCollectionEnabled(enabled: Boolean)
}
