/*
 * Lets a request through unchanged when the device reports a connection, and fails it with
 * NoInternetException otherwise. Connectivity is sampled once before proceeding. Any exception
 * raised downstream is rethrown as NoInternetException if that sample was offline. If it was
 * online, the exception is recorded by the crash reporter and replaced by GenericErrorException.
 */
package com.brisavia.consumerapp.di.modules

import com.brisavia.consumerapp.data.Failure
import com.brisavia.consumerapp.domain.errors.GenericErrorException
import com.brisavia.consumerapp.domain.errors.NoInternetException
import com.brisavia.consumerapp.util.crashlytics.CrashReporter
import com.brisavia.consumerapp.util.network.NetworkConnectivity
import okhttp3.Interceptor
import okhttp3.Response

internal class NetworkCheckInterceptor(private val networkConnectivity: NetworkConnectivity,
                                   private val crashReporter: CrashReporter) : Interceptor {


    override fun intercept(chain: Interceptor.Chain): Response {

        val isNetworkConnected = networkConnectivity.isConnected()

        try {
            if(isNetworkConnected) {
                return chain.proceed(chain.request())
            } else {
                throw NoInternetException()
            }
        } catch (e: Exception) {
            // Because the offline branch also lands here, offline calls always surface as a fresh
            // NoInternetException and are never recorded.
            throw if (!isNetworkConnected) NoInternetException() else {
                crashReporter.recordException(e)
                GenericErrorException(Failure<Unit>(message = "Unpredicted exception occurred"))
            }
        }
    }
}
