/*
 * Tracking event payload serialized by Gson. Every constructor parameter has a default, so callers
 * name only the fields they set, and the rest stay null or take fixed values. Under Gson's default
 * settings null fields are dropped from the JSON, while type, appver and appname are non-null and
 * so are written.
 */
package com.brisavia.consumerapp.data.tracking

import com.brisavia.consumerapp.data.interceptor.UserAgentProvider
import com.google.gson.annotations.SerializedName
import java.util.concurrent.TimeUnit

/**
 * Defaults are evaluated at each construction: timestamp converts the current epoch milliseconds
 * to whole seconds, truncating, so 1,699,999 ms becomes 1,699 s, and userAgent calls
 * UserAgentProvider.getUserAgent() every time.
 */
class AnalyticsEvent(
    @SerializedName("to")
    private val to: String? = null,
    @SerializedName("from")
    private val from: String? = null,
    @SerializedName("action")
    private val action: String? = null,
    @SerializedName("label")
    private val label: String? = null,
    @SerializedName("user_id")
    private val userId: String? = null,
    @SerializedName("category")
    private val category: String? = null,
    @SerializedName("utm_source")
    private val utmSource: String? = null,
    @SerializedName("utm_medium")
    private val utmMedium: String? = null,
    @SerializedName("utm_campaign")
    private val utmCampaign: String? = null,
    @SerializedName("value")
    private val value: String? = null,
    @SerializedName("type")
    private val type: String = "consumer-app",
    @SerializedName("appver")
    private val appVersion: String = "2.1.13",
    @SerializedName("appname")
    private val appName: String = "android-carsales.example",
    @SerializedName("timestamp")
    private val timestamp: Long = TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis()),
    @SerializedName("user_agent")
    private val userAgent: String = UserAgentProvider.getUserAgent()
)
