package com.brisavia.consumerapp.ui.documents

import com.brisavia.consumerapp.domain.cms.document.DocumentItem

/**
 * Pairs the documents to show with their loading status; data defaults to an empty list.
 */
data class DocumentsUiModel(val data: List<DocumentItem> = emptyList(),
                            val loadingStatus: LoadingStatus)
