/*
 * Wraps the static Crashlytics calls for messages and non-fatal exceptions in an instance that
 * other classes can receive.
 */
package com.brisavia.consumerapp.util.crashlytics

class CrashReporter {
    fun log(message: String) {
        com.crashlytics.android.Crashlytics.log(message)
    }

    fun recordException(throwable: Throwable) {
        com.crashlytics.android.Crashlytics.logException(throwable)
    }
}
