/*
 * Declares the Retrofit endpoint that fetches one project's translations for a locale, optionally
 * limited by a since timestamp query.
 */
package com.brisavia.consumerapp.data.repository

import io.reactivex.Single
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Path
import retrofit2.http.Query

internal interface TranslationApi {

    @GET("/v1/country/{project}/{locale}")
    fun fetchCountryTranslations(
        @Path("project") project: String,
        @Path("locale") locale: String,
        @Query("since") since: String?
    ): Single<Response<List<TranslationItemDto>>>
}
