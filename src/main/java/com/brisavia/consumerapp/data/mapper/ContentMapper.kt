/*
 * Converts content-service paged responses into domain models: a rating summary, review pages,
 * magazine pages and a how-it-works detail page. Page mappers take each entity's JSON string
 * content, parse it with JsonParser into a typed DTO, and pass the list to the matching list
 * mapper. Missing paging numbers become -1 and null DTO fields become empty values. Every model
 * they build, both the page and each item, is passed to reportMalformedModel with the shared
 * CrashReporter and the DTO class it came from.
 */
package com.brisavia.consumerapp.data.mapper

import com.brisavia.consumerapp.data.content.ArticleDto
import com.brisavia.consumerapp.data.content.ContentDto
import com.brisavia.consumerapp.data.content.HtmlContentDto
import com.brisavia.consumerapp.data.content.ImageCardDto
import com.brisavia.consumerapp.data.content.LinkContentDto
import com.brisavia.consumerapp.data.content.PagedResponseDto
import com.brisavia.consumerapp.data.content.RatingDto
import com.brisavia.consumerapp.data.content.SectionDto
import com.brisavia.consumerapp.data.content.TextContentDto
import com.brisavia.consumerapp.domain.cms.howitworks.HowItWorksCollection
import com.brisavia.consumerapp.domain.cms.howitworks.HowItWorksItem
import com.brisavia.consumerapp.domain.cms.magazine.MagazineCollection
import com.brisavia.consumerapp.domain.cms.magazine.MagazineItem
import com.brisavia.consumerapp.domain.review.Review
import com.brisavia.consumerapp.domain.review.ReviewCollection
import com.brisavia.consumerapp.domain.review.ReviewSummary
import com.brisavia.consumerapp.domain.validation.reportMalformedModel
import com.brisavia.consumerapp.util.JsonParser
import com.brisavia.consumerapp.util.crashlytics.CrashReporter
import com.brisavia.consumerapp.util.format.DateFormatter
import kotlin.reflect.KClass

/**
 * Builds a ReviewSummary from a rating DTO, whose null rate or count is read as empty; a null DTO
 * yields a default ReviewSummary().
 */
fun toDomainItem(
    ratingDto: RatingDto?,
    crashlytics: CrashReporter,
): ReviewSummary {
    var ratingModelDto: ReviewSummary? = null
    if (ratingDto != null) {
        ratingModelDto = ReviewSummary(
            rate = ratingDto.rate.orEmpty(),
            count = ratingDto.count.orEmpty()
        )
    }
    // Runs before the fallback, so a null ratingDto reaches reportMalformedModel as null rather
    // than as the default summary.
    reportMalformedModel(ratingModelDto, crashlytics, RatingDto::class.java)
    return ratingModelDto ?: ReviewSummary()
}

fun toReviewPage(
    pageDto: PagedResponseDto<HtmlContentDto>?,
    crashlytics: CrashReporter,
    jsonParser: JsonParser,
): ReviewCollection {
    // Returned unchanged and unreported when pageDto is null.
    var reviewPage = ReviewCollection(reviewList = emptyList())
    if (pageDto != null) {
        // The wrapper layout to parse is picked by the expected content type
        val contentType: KClass<*> = ImageCardDto::class
        // Each absent paging number becomes -1, so a response with page = null and pageSize = 20
        // maps to page -1, pageSize 20.
        reviewPage = ReviewCollection(
            page = pageDto.page ?: -1,
            pageSize = pageDto.pageSize ?: -1,
            totalPageCount = pageDto.totalPageCount ?: -1,
            reviewList = toReviewList(
                when (contentType) {
                    // contentType is set to ImageCardDto just above, so this branch is the one
                    // taken: each wrapper's content string, or an empty string if it has none, is
                    // parsed as an ImageCardDto. The cast expects entities to be a list.
                    ImageCardDto::class ->
                        (pageDto.entities as List<HtmlContentDto>).map { wrapper ->
                            jsonParser.fromJson(wrapper.content.orEmpty(), ImageCardDto::class.java)
                        }.toList()
                    ArticleDto::class ->
                        (pageDto.entities as List<LinkContentDto>).map { wrapper ->
                            (jsonParser.fromJson(wrapper.content.orEmpty(), ImageCardDto::class.java) as ArticleDto).apply {
                                articleId = wrapper.url
                            }
                        }
                    else -> throw IllegalArgumentException("Content to be parsed is not recognized or expected. Content: $pageDto")
                } as List<ImageCardDto>,
                crashlytics,
            )
        )
        reportMalformedModel(reviewPage, crashlytics, HtmlContentDto::class.java)
    }
    return reviewPage
}

/**
 * A null list maps to an empty list. Each item's null image, title or description becomes an empty
 * string, and each Review is reported on its own.
 */
fun toReviewList(
    listDto: List<ImageCardDto>?,
    crashlytics: CrashReporter,
): List<Review> {
    return listDto?.map { item ->
        Review(
            image = item.image.orEmpty(),
            title = item.title.orEmpty(),
            description = item.description.orEmpty(),
        ).also { reportMalformedModel(it, crashlytics, ImageCardDto::class.java) }
    }.orEmpty()
}

fun toMagazinePage(
    pageDto: PagedResponseDto<LinkContentDto>?,
    crashlytics: CrashReporter,
    jsonParser: JsonParser,
    dateFormatter: DateFormatter,
): MagazineCollection {
    // Unlike the -1 used for missing fields below, a null pageDto gives page, pageSize and
    // totalPageCount of 0.
    var reviewPage = MagazineCollection(0, 0, 0, emptyList())
    if (pageDto != null) {
        // The wrapper layout to parse is picked by the expected content type
        val contentType: KClass<*> = ArticleDto::class
        reviewPage = MagazineCollection(
            page = pageDto.page ?: -1,
            pageSize = pageDto.pageSize ?: -1,
            totalPageCount = pageDto.totalPageCount ?: -1,
            magazines = toMagazineList(
                when (contentType) {
                    ImageCardDto::class ->
                        (pageDto.entities as List<HtmlContentDto>).map { wrapper ->
                            jsonParser.fromJson(wrapper.content.orEmpty(), ArticleDto::class.java)
                        }.toList()
                    // contentType is ArticleDto here, so this branch runs. Each wrapper's JSON is
                    // parsed as an ArticleDto and its articleId is then set from the wrapper's
                    // url, not from the JSON.
                    ArticleDto::class ->
                        (pageDto.entities as List<LinkContentDto>).map { wrapper ->
                            (jsonParser.fromJson(wrapper.content.orEmpty(), ArticleDto::class.java) as ArticleDto).apply {
                                articleId = wrapper.url
                            }
                        }
                    else -> throw IllegalArgumentException("Content to be parsed is not recognized or expected. Content: $pageDto")
                } as List<ArticleDto>,
                crashlytics,
                dateFormatter,
            )
        )
        reportMalformedModel(reviewPage, crashlytics, LinkContentDto::class.java)
    }
    return reviewPage
}

fun toMagazineList(
    listDto: List<ArticleDto>?,
    crashlytics: CrashReporter,
    dateFormatter: DateFormatter,
): List<MagazineItem> {
    // Dates are parsed with the pattern yyyy-MM-dd. Single line breaks in content are doubled, so
    // "a\nb" becomes "a\n\nb", and null content becomes an empty string.
    return listDto?.map { item ->
        MagazineItem(
            articleId = item.articleId.orEmpty(),
            date = dateFormatter.parseDate(item.date, "yyyy-MM-dd"),
            headerUrl = item.header.orEmpty(),
            logoUrl = item.logo.orEmpty(),
            imageUrl = item.image.orEmpty(),
            title = item.title.orEmpty(),
            description = item.description.orEmpty(),
            content = item.content?.replace("\n", "\n\n").orEmpty(),
        ).also { reportMalformedModel(it, crashlytics, LinkContentDto::class.java) }
    }.orEmpty()
}

/**
 * Returns Any: an empty list when pageDto is null, otherwise a HowItWorksCollection.
 */
fun toDetailPage(
    pageDto: PagedResponseDto<ContentDto>?,
    crashlytics: CrashReporter,
    jsonParser: JsonParser,
): Any {
    var detailPage: Any = emptyList<Any>()
    if (pageDto != null) {
        var parsedSection: Any? = null
        // Only the first entity is read; any others in the page are ignored. A null or empty
        // entities list leaves parsedSection null.
        val firstEntity: Any? = pageDto.entities?.firstOrNull()
        if (firstEntity != null) {
            // TextContentDto is checked before ContentDto. A TextContentDto parses an empty string
            // when its content is null, while a ContentDto with null content is not parsed at all.
            if (firstEntity is TextContentDto) {
                parsedSection = jsonParser.fromJson(firstEntity.content.orEmpty(), SectionDto::class.java)
            } else if (firstEntity is ContentDto) {
                firstEntity.content?.let { parsedSection = jsonParser.fromJson(it, SectionDto::class.java) }
            } else {
                throw IllegalArgumentException(" Parse content is not recognized or expected. Content: $pageDto")
            }
        }
        // A null section gives an empty howItWorksList, while the paging fields are still filled
        // from pageDto.
        val section = parsedSection as SectionDto?
        val listResponse = section?.let { item ->
            listOf(
                HowItWorksItem(
                    headerUrl = item.header.orEmpty(),
                    footerUrl = item.footer.orEmpty(),
                    content = item.content?.replace("\n", "\n\n").orEmpty(),
                )
            )
        } ?: emptyList()

        detailPage = HowItWorksCollection(
            page = pageDto.page ?: -1,
            pageSize = pageDto.pageSize ?: -1,
            totalPageCount = pageDto.totalPageCount ?: -1,
            howItWorksList = listResponse,
        )
        // Reported only when pageDto is present, so the empty-list result is never checked.
        reportMalformedModel(detailPage, crashlytics, ContentDto::class.java)
    }
    return detailPage
}
