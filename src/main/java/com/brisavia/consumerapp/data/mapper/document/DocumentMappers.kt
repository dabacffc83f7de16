/*
 * Converts documents between the domain DocumentItem and the stored DocumentData row, keyed by a
 * hash string. It also turns fetched DocumentContentDto lists into new rows.
 */
package com.brisavia.consumerapp.data.mapper.document

import com.brisavia.consumerapp.data.database.document.DocumentData
import com.brisavia.consumerapp.data.content.DocumentContentDto
import com.brisavia.consumerapp.domain.cms.document.DocumentItem
import com.brisavia.consumerapp.domain.cms.document.DocumentType

val documentToSavedMapper: (DocumentItem, String) -> DocumentData = { doc, hash ->
    DocumentData(hash, doc.url, doc.title, doc.isDownloaded, doc.type.ordinal)
}

val savedToDomainMapper: (List<DocumentData>) -> List<DocumentItem> = { saved ->
    saved.map {
        // The type is stored as the enum ordinal, so reordering DocumentType changes what saved
        // rows mean, and an out-of-range ordinal throws.
        val type = DocumentType.values()[it.type]
        DocumentItem(type, it.url, it.title, it.isChecked)
    }
}

val contentsToSavedMapper: (carHash: String, type: Int, documentContentList: List<DocumentContentDto>) -> List<DocumentData> = { carHash, type, list ->
    list.map {
        // Rows built from fetched content start with the flag set to false and all share the given
        // carHash and type.
        DocumentData(carHash, it.url, it.title, false, type)
    }
}
