/*
 * Declares Retrofit endpoints for CMS search, each returning an RxJava Single of the raw Retrofit
 * Response so callers can check the HTTP status before reading the body. All six POST a
 * PageRequestDto to the same path. They differ only in the element type of PagedResponseDto, which
 * tells the converter how to decode the items.
 */
package com.brisavia.consumerapp.data.cms.remote

import com.brisavia.consumerapp.data.content.ContentDto
import com.brisavia.consumerapp.data.content.HtmlContentDto
import com.brisavia.consumerapp.data.content.LinkContentDto
import com.brisavia.consumerapp.data.content.PagedResponseDto
import com.brisavia.consumerapp.data.content.ParagraphDto
import com.brisavia.consumerapp.data.content.TextContentDto
import com.brisavia.consumerapp.data.content.UrlContentDto
import com.brisavia.consumerapp.data.query.PageRequestDto
import io.reactivex.Single
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

interface CmsService {

    /**
     * The path starts with a slash, so Retrofit resolves it against the host root and ignores any
     * path segment in the base URL. The same holds for every endpoint below.
     */
    @POST("/v1/cms/search")
    fun searchCmsContent(
        @Body cmsRequestDto: PageRequestDto
    ): Single<Response<PagedResponseDto<LinkContentDto>>>

    @POST("/v1/cms/search")
    fun searchCmsSummaries(
        @Body cmsRequestDto: PageRequestDto
    ): Single<Response<PagedResponseDto<HtmlContentDto>>>

    @POST("/v1/cms/search")
    fun searchCmsDetails(
        @Body cmsRequestDto: PageRequestDto
    ): Single<Response<PagedResponseDto<TextContentDto>>>

    @POST("/v1/cms/search")
    fun searchCmsHighlights(
        @Body cmsRequestDto: PageRequestDto
    ): Single<Response<PagedResponseDto<UrlContentDto>>>

    @POST("/v1/cms/search")
    fun searchCmsSections(
        @Body cmsRequestDto: PageRequestDto
    ): Single<Response<PagedResponseDto<ContentDto>>>

    @POST("/v1/cms/search")
    fun searchCmsLists(
        @Body cmsRequestDto: PageRequestDto
    ): Single<Response<PagedResponseDto<ParagraphDto>>>
}
