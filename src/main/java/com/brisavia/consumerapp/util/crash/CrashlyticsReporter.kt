package com.brisavia.consumerapp.util.crash

import android.content.Context
import com.crashlytics.android.c.k
import io.fabric.sdk.android.c
import io.fabric.sdk.android.h

/**
 * Crashlytics implementation of the crash reporter
 */
class CrashlyticsReporter(private val context: Context) : CrashReporter {

    override fun setCollectionEnabled(enabled: Boolean) {
        // A new instance is built from the negated flag on every call and handed, with context, to
        // c.a.
        val crashlyticsManager = com.crashlytics.android.a_2.a_3()
                .a(k.a_2().a(!enabled).a())
                .a()

        c.a(context, crashlyticsManager as h)
    }
}
