/*
 * Adds a fixed query parameter to every request URL when the device reports a connection, and
 * fails the call with NoInternetException when it does not. Connectivity is sampled once, before
 * proceeding. Any exception is rethrown as NoInternetException if that sample was offline.
 * Otherwise it is sent to the crash reporter and replaced by a GenericErrorException carrying a
 * generic Failure message.
 */
package com.brisavia.consumerapp.di.modules

import com.brisavia.consumerapp.data.Failure
import com.brisavia.consumerapp.domain.errors.GenericErrorException
import com.brisavia.consumerapp.domain.errors.NoInternetException
import com.brisavia.consumerapp.util.crashlytics.CrashReporter
import com.brisavia.consumerapp.util.network.NetworkConnectivity
import okhttp3.Interceptor
import okhttp3.Response

internal class ApiKeyInterceptor(private val networkConnectivity: NetworkConnectivity,
                        private val crashReporter: CrashReporter) : Interceptor {


    override fun intercept(chain: Interceptor.Chain): Response {

        // Read once, before the try, so the catch block classifies a failure by the state seen
        // when the call started, even if connectivity changes mid-request.
        val isNetworkConnected = networkConnectivity.isConnected()

        try {
            if(isNetworkConnected) {
                val request = chain.request()

                val newUrl = request.url()
                        .newBuilder()
                        // add the api key to the url
                        .addQueryParameter("wa_key", "YOUR_WA_KEY")
                        .build()

                val builder = request.newBuilder()
                        .url(newUrl)

                return chain.proceed(builder.build())
            } else {
                throw NoInternetException()
            }
        } catch (e: Exception) {
            // The NoInternetException thrown in the else branch is caught here too and replaced by
            // a new one, so offline failures never reach the crash reporter.
            throw if (!isNetworkConnected) NoInternetException() else {
                crashReporter.recordException(e)
                GenericErrorException(Failure<Unit>(message = "Unpredicted exception occurred"))
            }
        }
    }
}
