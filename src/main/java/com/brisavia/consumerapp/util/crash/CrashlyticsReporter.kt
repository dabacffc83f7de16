package com.brisavia.consumerapp.util.crash

import android.content.Context
import com.crashlytics.android.core.CrashlyticsCore
import io.fabric.sdk.android.Fabric
import io.fabric.sdk.android.Kit

/**
 * Crashlytics implementation of the crash reporter
 */
class CrashlyticsReporter(private val context: Context) : CrashReporter {

    override fun setCollectionEnabled(enabled: Boolean) {
        // A new instance is built from the negated flag on every call and handed, with context, to
        // Fabric.with.
        val crashlyticsManager = com.crashlytics.android.Crashlytics.Builder()
                .core(CrashlyticsCore.Builder().disabled(!enabled).build())
                .build()

        Fabric.with(context, crashlyticsManager as Kit)
    }
}
