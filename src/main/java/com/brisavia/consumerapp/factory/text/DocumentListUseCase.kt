/*
 * Builds a paged, filtered and sorted content request for appointment or handover documents of one
 * car and maps the repository's saved results to domain items. getDocuments picks the content
 * type, builds a CmsContentRequest and converts it to a PageRequestDto through the private
 * extensions. buildFilter also uses the sourceId given to the constructor.
 */
package com.brisavia.consumerapp.factory.text

import com.brisavia.consumerapp.data.query.FiltersDto
import com.brisavia.consumerapp.data.query.PageRequestDto
import com.brisavia.consumerapp.data.query.PropertyFilterDto
import com.brisavia.consumerapp.data.query.SortDto
import com.brisavia.consumerapp.data.query.SortOrderItemDto
import com.brisavia.consumerapp.data.dagger.session.DocumentRepository
import com.brisavia.consumerapp.data.mapper.document.savedToDomainMapper
import com.brisavia.consumerapp.domain.cms.CmsContentRequest
import com.brisavia.consumerapp.domain.cms.ContentType
import com.brisavia.consumerapp.domain.cms.SortDirection
import com.brisavia.consumerapp.domain.cms.document.DocumentItem
import com.brisavia.consumerapp.domain.cms.document.DocumentType
import io.reactivex.Single

class DocumentListUseCase(private var documentsRepository: DocumentRepository, private val sourceId: String) {
    fun getDocuments(carHash: String, type: DocumentType): Single<List<DocumentItem>> {
        // The when has no else branch, so adding a DocumentType value fails to compile until it is
        // mapped here.
        val contentType =
            when (type) {
                DocumentType.Appointment -> ContentType.AppointmentDocument()
                DocumentType.Handover -> ContentType.HandoverDocument()
            }

        // Only one page of up to 1000 items is requested; nothing here fetches further pages.
        val cmsRequest = CmsContentRequest(contentType, pageSize = 1000, sortDirection = SortDirection.Ascending())

        // The enum ordinal is sent as the type, so reordering DocumentType's constants changes the
        // value passed to the repository.
        return documentsRepository.getDocuments(carHash, type.ordinal, cmsRequest.toDocumentRequest())
                .flatMap { result -> Single.just(savedToDomainMapper.invoke(result)) }
    }

    private fun CmsContentRequest.toDocumentRequest(): PageRequestDto {
        val page = pageNo
        val pageSize = pageSize
        val filter = buildFilter(contentType)
        val sort = toDocumentFilter()
        return PageRequestDto(page, pageSize, sort, filter)
    }

    /**
     * Sorts on the "url" property in the request's direction, which is ascending as set in
     * getDocuments.
     */
    private fun CmsContentRequest.toDocumentFilter() =
            SortDto(listOf(SortOrderItemDto(sortDirection.value, "url")))

    /**
     * All three equality filters go into one FiltersDto: the constructor's sourceId, the content
     * type's template value, and a fixed "es" language.
     */
    private fun buildFilter(contentType: ContentType): FiltersDto {
        val groupedSource = PropertyFilterDto("groupedSourceId", "eq", sourceId)
        val template = PropertyFilterDto("template", "eq", contentType.value)
        val lang = PropertyFilterDto("lang", "eq", "es")
        return FiltersDto(listOf(groupedSource, template, lang))
    }
}
