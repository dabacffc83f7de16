/*
 * Maps a document item plus the user hash to its saved form and hands it to the repository's
 * updateDocument, returning that call's integer result.
 */
package com.brisavia.consumerapp.factory.text

import com.brisavia.consumerapp.data.dagger.session.DocumentRepository
import com.brisavia.consumerapp.data.mapper.document.documentToSavedMapper
import com.brisavia.consumerapp.domain.cms.document.DocumentItem

class DocumentCountUseCase(private var documentsRepository: DocumentRepository) {
    fun countDocuments(document: DocumentItem, userHash: String): Int =
        documentsRepository.updateDocument(documentToSavedMapper.invoke(document, userHash))
}
