/*
 * Declares a single GET endpoint that returns the config as a ConfigDto inside a Retrofit
 * Response, from a fixed file path.
 */
package com.brisavia.consumerapp.data.cms.remote

import com.brisavia.consumerapp.data.config.ConfigDto
import io.reactivex.Single
import retrofit2.Response
import retrofit2.http.GET

interface ConfigService {

    @GET("/v1/config/example_android_consumer_es-production.json")
    fun fetchConfig(): Single<Response<ConfigDto>>
}
