/*
 * Bundles the content type, paging and sort order for one CMS content request.
 */
package com.brisavia.consumerapp.domain.cms

data class CmsContentRequest(
    val contentType: ContentType,
    val pageNo: Int = 0,
    val pageSize: Int = 10,
    val sortDirection: SortDirection = SortDirection.Descending()
)
