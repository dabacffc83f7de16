/*
 * Describes one document; isDownloaded is a var, so it can change after construction.
 */
package com.brisavia.consumerapp.domain.cms.document

class DocumentItem(
    val type: DocumentType,
    val url: String,
    val title: String,
    var isDownloaded: Boolean
)
