/*
 * Builds a paged CMS query from a CmsContentRequest and sends it to the CmsRepository search call
 * that matches its content type. The result is then mapped into that type's domain value. Every
 * query filters on the grouped source id, the LANG code and either a template or a url property
 * equal to the content type value, and it sorts on url. Success becomes the mapped value, Failure
 * becomes CmsErrorException and Loading becomes NoInternetException. The mapped value is cast
 * unchecked to the caller's T, so the caller must choose T to match the content type.
 */
package com.brisavia.consumerapp.cms

import com.brisavia.consumerapp.data.Failure
import com.brisavia.consumerapp.data.Loading
import com.brisavia.consumerapp.data.Success
import com.brisavia.consumerapp.data.content.ContentDto
import com.brisavia.consumerapp.data.content.RatingDto
import com.brisavia.consumerapp.data.content.TextContentDto
import com.brisavia.consumerapp.data.query.FiltersDto
import com.brisavia.consumerapp.data.query.PageRequestDto
import com.brisavia.consumerapp.data.query.PropertyFilterDto
import com.brisavia.consumerapp.data.query.SortDto
import com.brisavia.consumerapp.data.query.SortOrderItemDto
import com.brisavia.consumerapp.data.mapper.toDetailPage
import com.brisavia.consumerapp.data.mapper.toDomainItem
import com.brisavia.consumerapp.data.mapper.toMagazinePage
import com.brisavia.consumerapp.data.mapper.toReviewPage
import com.brisavia.consumerapp.data.cms.remote.CmsRepository
import com.brisavia.consumerapp.domain.cms.CmsContentRequest
import com.brisavia.consumerapp.domain.cms.ContentType
import com.brisavia.consumerapp.domain.errors.CmsErrorException
import com.brisavia.consumerapp.domain.errors.NoInternetException
import com.brisavia.consumerapp.util.JsonParser
import com.brisavia.consumerapp.util.crashlytics.CrashReporter
import com.brisavia.consumerapp.util.format.DateFormatter

import io.reactivex.Single

/**
 * Loads CMS content for the requested [ContentType].
 */
class CmsContentLoader(
    private val repository: CmsRepository,
    val jsonParserUtil: JsonParser,
    private val sourceId: String,
    private val crashlytics: CrashReporter,
    private val dateFormatter: DateFormatter
) {

    /**
     * Loads + maps data for the given [cmsContentRequest].
     *
     * The generic [T] must match the expected domain type based on cmsContentRequest.contentType.
     */
    fun <T> load(cmsContentRequest: CmsContentRequest): Single<T> {
        // The request is built the same way for every content type; only the repository call and
        // the mapper differ below.
        val pageRequest = buildRequest(cmsContentRequest)

        // Typed as Single<*> because each branch emits a different domain type.
        val single: Single<*> = when (cmsContentRequest.contentType) {
            is ContentType.Review -> repository.searchCmsSummaries(pageRequest)
                .flatMap { result ->
                    when (result) {
                        is Success -> Single.just(
                            toReviewPage(
                                pageDto = result.payload,
                                crashlytics = crashlytics,
                                jsonParser = jsonParserUtil
                            )
                        )
                        is Failure -> Single.error(CmsErrorException(cmsContentRequest.contentType, result))
                        is Loading -> Single.error(NoInternetException())
                    }
                }

            is ContentType.ReviewSummary -> {
                // Unlike the other branches, this one parses a single rating from the details
                // search instead of mapping a whole page.
                repository.searchCmsDetails(pageRequest)
                    .flatMap { result ->
                        when (result) {
                            is Success -> {
                                val selectedContent: Any? = result.payload
                                    ?.entities
                                    ?.firstOrNull()

                                // A TextContentDto has its content parsed as JSON, with null
                                // content passed as an empty string. A ContentDto with null
                                // content yields null without parsing. Any other entity type
                                // throws, and because this runs inside flatMap, RxJava delivers it
                                // as the Single's error.
                                val ratingDto: RatingDto? = when (selectedContent) {
                                    null -> null
                                    is TextContentDto -> jsonParserUtil.fromJson(
                                        selectedContent.content.orEmpty(),
                                        RatingDto::class.java
                                    )
                                    is ContentDto -> selectedContent.content
                                        ?.let { jsonParserUtil.fromJson(it, RatingDto::class.java) }
                                    else -> throw IllegalArgumentException(
                                        " Parse content is not recognized or expected. Content: ${result.payload}"
                                    )
                                }

                                Single.just(
                                    toDomainItem(
                                        ratingDto = ratingDto,
                                        crashlytics = crashlytics
                                    )
                                )
                            }

                            is Failure -> Single.error(CmsErrorException(cmsContentRequest.contentType, result))
                            is Loading -> Single.error(NoInternetException())
                        }
                    }
            }

            is ContentType.MagazineArticle -> repository.searchCmsContent(pageRequest)
                .flatMap { result ->
                    when (result) {
                        is Success -> Single.just(
                            toMagazinePage(
                                pageDto = result.payload,
                                crashlytics = crashlytics,
                                jsonParser = jsonParserUtil,
                                dateFormatter = dateFormatter
                            )
                        )
                        is Failure -> Single.error(CmsErrorException(cmsContentRequest.contentType, result))
                        is Loading -> Single.error(NoInternetException())
                    }
                }

            is ContentType.HowItWorks -> repository.searchCmsSections(pageRequest)
                .flatMap { result ->
                    when (result) {
                        is Success -> Single.just(
                            toDetailPage(
                                pageDto = result.payload,
                                crashlytics = crashlytics,
                                jsonParser = jsonParserUtil
                            )
                        )
                        is Failure -> Single.error(CmsErrorException(cmsContentRequest.contentType, result))
                        is Loading -> Single.error(NoInternetException())
                    }
                }

            is ContentType.AppointmentDocument -> TODO()

            is ContentType.HandoverDocument -> TODO()
        }

        // Because generics are erased, this cast never fails here; a wrong T surfaces as a
        // ClassCastException where the subscriber first uses the value.
        @Suppress("UNCHECKED_CAST")
        return single as Single<T>
    }

    /**
     * Page number and size are copied as given; the filters depend on the content type and the
     * sort depends on the request's direction.
     */
    private fun buildRequest(
        request: CmsContentRequest
    ): PageRequestDto {
        val contentType = request.contentType

        val currentPage = request.pageNo
        val pageSize = request.pageSize
        val filters = buildFilter(contentType)
        val sort = buildUrlRequest(request)

        return PageRequestDto(currentPage, pageSize, sort, filters)
    }

    private fun buildUrlRequest(
        request: CmsContentRequest
    ): SortDto {
        // A single sort key: the url property, using the string value of the request's sort
        // direction.
        return SortDto(
            order = listOf(
                SortOrderItemDto(
                    request.sortDirection.value,
                    "url"
                )
            )
        )
    }

    /**
     * Both builders reuse the same source id and language filters and add one equality filter on
     * contentType.value, so every query carries exactly three filters.
     */
    private fun buildFilter(contentType: ContentType): FiltersDto {
        val groupedSourceIdPropertyFilterDto =
            PropertyFilterDto("groupedSourceId", "eq", sourceId)
        val langSourceIdPropertyFilterDto =
            PropertyFilterDto("lang", "eq", LANG)

        val templateQueryBuilder = TemplateFilterBuilder(langSourceIdPropertyFilterDto)
        val urlQueryBuilder = UrlFilterBuilder(langSourceIdPropertyFilterDto)

        // Review, MagazineArticle and the two document types match on template; ReviewSummary and
        // HowItWorks match on url. For example, a HowItWorks request filters url eq its
        // contentType.value.
        return when (contentType) {
            is ContentType.MagazineArticle,
            is ContentType.Review,
            is ContentType.AppointmentDocument,
            is ContentType.HandoverDocument -> {
                templateQueryBuilder.buildTemplateFilter(groupedSourceIdPropertyFilterDto, contentType)
            }

            is ContentType.ReviewSummary,
            is ContentType.HowItWorks -> {
                urlQueryBuilder.buildUrlFilter(groupedSourceIdPropertyFilterDto, contentType)
            }
        }
    }

    /**
     * Produces the list [groupedSourceId eq sourceId, lang eq LANG, template eq contentType.value]
     * in that order.
     */
    private class TemplateFilterBuilder(private val langFilter: PropertyFilterDto) {
        fun buildTemplateFilter(
            sourceIdFilterDto: PropertyFilterDto,
            contentType: ContentType
        ): FiltersDto {
            val templatePropertyFilterDto =
                PropertyFilterDto("template", "eq", contentType.value)

            return FiltersDto(listOf(sourceIdFilterDto, langFilter, templatePropertyFilterDto))
        }
    }

    /**
     * Same as the template builder, but the third filter compares url with contentType.value.
     */
    private class UrlFilterBuilder(private val langFilter: PropertyFilterDto) {
        fun buildUrlFilter(
            sourceIdFilterDto: PropertyFilterDto,
            contentType: ContentType
        ): FiltersDto {
            val urlPropertyFilterDto =
                PropertyFilterDto("url", "eq", contentType.value)

            return FiltersDto(listOf(sourceIdFilterDto, langFilter, urlPropertyFilterDto))
        }
    }

    companion object {
        /**
         * Language code used in every CMS filter; it does not vary with the request.
         */
        private const val LANG = "es"
    }
}
