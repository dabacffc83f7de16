/*
 * Contract that loads documents by car hash and type as a Single, saves one, and updates one,
 * returning an Int.
 */
package com.brisavia.consumerapp.data.database.document

import io.reactivex.Single

interface DocumentDataSource {
    fun getDocuments(carHash: String, type: Int): Single<List<DocumentData>>
    fun saveDocument(documentData: DocumentData)
    fun updateDocument(documentData: DocumentData): Int
}
