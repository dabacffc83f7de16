/*
 * Fetches a search template by delegating straight to the nested remote source. That source builds
 * the Retrofit service and passes its response through processApiStream from the base class.
 */
package com.brisavia.consumerapp.data.search2

import com.brisavia.consumerapp.data.Result
import com.brisavia.consumerapp.data.base.model.BaseApiRepository
import com.brisavia.consumerapp.data.search.SearchTemplateRequestDto
import com.brisavia.consumerapp.data.search.SearchTemplateResponseDto
import io.reactivex.Single
import retrofit2.Retrofit

class SearchTemplateRepository(
    private val remoteDataSource: RemoteSearchTemplateSource
) {
    fun getSearchTemplate(
        request: SearchTemplateRequestDto,
        catalogue: String,
        templateId: String,
        templateVersion: String
    ): Single<Result<SearchTemplateResponseDto>> {
        return remoteDataSource.getSearchTemplate(request,catalogue,templateId,templateVersion)
    }

    class RemoteSearchTemplateSource : BaseApiRepository() {
        /**
         * Must be assigned before first read; reading it earlier throws
         * UninitializedPropertyAccessException.
         */
        override lateinit var retrofit: Retrofit

        /**
         * Created on the first getSearchTemplate call and reused for every later call.
         */
        private val service by lazy { createService(SearchTemplateApi::class.java) }

        fun getSearchTemplate(
            request: SearchTemplateRequestDto,
            catalogue: String,
            templateId: String,
            templateVersion: String
        ): Single<Result<SearchTemplateResponseDto>> {
            return processApiStream(
                service.fetchSearchTemplate(request,catalogue,templateId,templateVersion)
            )
        }
    }
}
