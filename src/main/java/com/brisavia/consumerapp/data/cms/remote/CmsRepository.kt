/*
 * Exposes CMS search calls to the app. The outer repository forwards each page request to its
 * nested remote source. That source builds a CmsService proxy, makes the call and passes the
 * resulting Single through the inherited wrapResponse. The repository adds no caching or mapping
 * of its own, and its methods differ only in the content type the response is decoded into.
 */
package com.brisavia.consumerapp.data.cms.remote

import com.brisavia.consumerapp.data.base.model.BaseApiRepository
import com.brisavia.consumerapp.data.query.PageRequestDto
import com.google.gson.Gson

class CmsRepository(
    private val remoteDataSource: CmsRemoteSource,
    private val gson: Gson
) {

    /**
     * Every search method calls createService each time it runs instead of holding a service
     * field, unlike the lazily cached service in EquipmentSearchSource.
     */
    class CmsRemoteSource : BaseApiRepository() {

        fun searchCmsContent(
            cmsRequestDto: PageRequestDto
        ) = wrapResponse(createService(CmsService::class.java).searchCmsContent(cmsRequestDto))

        fun searchCmsSummaries(
            cmsRequestDto: PageRequestDto
        ) = wrapResponse(createService(CmsService::class.java).searchCmsSummaries(cmsRequestDto))

        fun searchCmsDetails(
            cmsRequestDto: PageRequestDto
        ) = wrapResponse(createService(CmsService::class.java).searchCmsDetails(cmsRequestDto))

        fun searchCmsHighlights(
            cmsRequestDto: PageRequestDto
        ) = wrapResponse(createService(CmsService::class.java).searchCmsHighlights(cmsRequestDto))

        fun searchCmsSections(
            cmsRequestDto: PageRequestDto
        ) = wrapResponse(createService(CmsService::class.java).searchCmsSections(cmsRequestDto))

        fun searchCmsLists(
            cmsRequestDto: PageRequestDto
        ) = wrapResponse(createService(CmsService::class.java).searchCmsLists(cmsRequestDto))
    }

    /**
     * Each method hands back the remote source's wrapped Single unchanged, so scheduling and error
     * handling stay with the caller.
     */
    fun searchCmsContent(
        cmsRequestDto: PageRequestDto
    ) = remoteDataSource.searchCmsContent(cmsRequestDto)

    fun searchCmsSummaries(
        cmsRequestDto: PageRequestDto
    ) = remoteDataSource.searchCmsSummaries(cmsRequestDto)

    fun searchCmsDetails(
        cmsRequestDto: PageRequestDto
    ) = remoteDataSource.searchCmsDetails(cmsRequestDto)

    fun searchCmsSections(
        cmsRequestDto: PageRequestDto
    ) = remoteDataSource.searchCmsSections(cmsRequestDto)

    fun searchCmsLists(
        cmsRequestDto: PageRequestDto
    ) = remoteDataSource.searchCmsLists(cmsRequestDto)
}
