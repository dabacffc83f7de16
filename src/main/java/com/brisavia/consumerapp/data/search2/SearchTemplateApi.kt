/*
 * Declares the Retrofit endpoint that posts a search request body and returns the search template
 * for a catalogue, template id and template version, each filled into the URL path.
 */
package com.brisavia.consumerapp.data.search2

import com.brisavia.consumerapp.data.search.SearchTemplateRequestDto
import com.brisavia.consumerapp.data.search.SearchTemplateResponseDto
import io.reactivex.Single
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Path

interface SearchTemplateApi {
    @POST("/v1/search-template/{catalogue}/{template_id}/{template_version}")
    fun fetchSearchTemplate(
        @Body searchTemplateRequestDto: SearchTemplateRequestDto,
        @Path("catalogue") catalogue: String,
        @Path("template_id") templateId: String,
        @Path("template_version") templateVersion: String
    ): Single<Response<SearchTemplateResponseDto>>
}
