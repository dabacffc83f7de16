/*
 * Stamps each outgoing OkHttp request with the User-Agent from UserAgentProvider before passing it
 * on.
 */
package com.brisavia.consumerapp.data.interceptor

import okhttp3.Interceptor
import okhttp3.Response

/**
 * Provides a basic User-Agent header to all API requests.
 */
class UserAgentInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // header() replaces, rather than appends, any existing User-Agent.
        val newRequest = request.newBuilder()
            .header("User-Agent", UserAgentProvider.getUserAgent())
            .build()

        return chain.proceed(newRequest)
    }
}
