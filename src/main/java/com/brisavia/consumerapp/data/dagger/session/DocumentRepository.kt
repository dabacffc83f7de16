/*
 * Supplies the documents for a car hash and page by reading the local database first and falling
 * back to a CMS highlights search when nothing is stored. Remote results are parsed from each
 * entity's content string and mapped to DocumentData with the car hash and page. They are then
 * saved one by one and emitted. A failed local read counts as empty, so it also triggers a remote
 * fetch. The nested DocumentLocalDataSource wraps the document DAO, and saveDocument and
 * updateDocument give callers direct writes to it.
 */
package com.brisavia.consumerapp.data.dagger.session

import com.brisavia.consumerapp.data.Failure
import com.brisavia.consumerapp.data.Loading
import com.brisavia.consumerapp.data.Success
import com.brisavia.consumerapp.data.base.local.LocalDataSource
import com.brisavia.consumerapp.data.cms.remote.CmsRepository
import com.brisavia.consumerapp.data.database.document.DocumentData
import com.brisavia.consumerapp.data.database.document.DocumentDataSource
import com.brisavia.consumerapp.data.query.PageRequestDto
import com.brisavia.consumerapp.data.content.DocumentContentDto
import com.brisavia.consumerapp.data.mapper.document.contentsToSavedMapper
import com.brisavia.consumerapp.domain.errors.GenericErrorException
import com.brisavia.consumerapp.domain.errors.NoInternetException
import com.brisavia.consumerapp.util.JsonParser
import io.reactivex.Single
import io.reactivex.functions.Function

class DocumentRepository constructor(
    private val documentsRemoteDataSource: CmsRepository.CmsRemoteSource,
    private val documentsLocalDataSource: DocumentLocalDataSource,
    private val jsonParserUtil: JsonParser
) {

    /**
     * Turns any error from the local read into an empty list, which getDocuments then treats as a
     * cache miss.
     */
    private object EmptyListOnError : Function<Throwable, List<DocumentData>> {
        override fun apply(it: Throwable) = emptyList<DocumentData>()
    }

    // Serves the stored documents; when none are stored they are fetched remotely and cached.
    fun getDocuments(
        carHash: String,
        page: Int,
        cmsRequestDto: PageRequestDto
    ): Single<List<DocumentData>> =
        loadLocalDocuments(carHash, page)
            .flatMap { documentList ->
                if (documentList.isEmpty())
                    // An empty list, from no stored rows or from a failed read, goes to the
                    // network. A non-empty local list is returned with no remote call, so stored
                    // documents are not refreshed here. For example, a first call for page 2 with
                    // no rows fetches, saves and returns the remote list, and a second call for
                    // page 2 then reads those saved rows locally.
                    fetchAndCacheDocuments(carHash, page, cmsRequestDto)
                else
                    Single.just(documentList)
            }


    private fun loadLocalDocuments(carHash: String, page: Int): Single<List<DocumentData>> =
        documentsLocalDataSource.getDocumentsByCarHash(carHash, page)
            .onErrorReturn(EmptyListOnError)

    /**
     * A Success with a null payload or null entities gives an empty list, which is emitted and
     * nothing is saved. For each entity, its url overrides the first property of the parsed
     * content. Failure and Loading become errors with no local fallback.
     */
    private fun fetchAndCacheDocuments(
        carHash: String,
        page: Int,
        cmsRequestDto: PageRequestDto
    ): Single<List<DocumentData>> =
        documentsRemoteDataSource
            .searchCmsHighlights(cmsRequestDto)
            .flatMap { response ->
                when (response) {
                    is Success -> response
                        .payload?.entities
                        ?.map { cmsEntity ->
                            jsonParserUtil.fromJson(
                                cmsEntity.content.orEmpty(),
                                DocumentContentDto::class.java
                            ).copy(cmsEntity.url.orEmpty())
                        }.orEmpty()
                        .let { documentEntities ->
                            Single.just(
                                contentsToSavedMapper
                                    .invoke(carHash, page, documentEntities)
                            )
                        }
                    is Failure -> Single.error<List<DocumentData>>(GenericErrorException(response))
                    is Loading -> Single.error<List<DocumentData>>(NoInternetException())
                }
            }.flatMap { documentList ->
                for (document in documentList) {
                    // Saves run synchronously inside flatMap, on whichever thread the remote
                    // Single emits. If insertDocument throws, the whole Single fails and no list
                    // is emitted.
                    saveDocument(document)
                }
                // Emits the list as mapped, not as reloaded from the database.
                Single.just(documentList)
            }


    /**
     * Inserts without first checking for an existing row for the same document.
     */
    fun saveDocument(document: DocumentData) {
        documentsLocalDataSource.insertDocument(document)
    }

    /**
     * Returns the DAO's Int unchanged.
     */
    fun updateDocument(document: DocumentData) =
        documentsLocalDataSource.updateDocument(document)

    class DocumentLocalDataSource : LocalDataSource() {
        // The DAO is fetched from appDatabase on first use rather than at construction.
        private val documentDao: DocumentDataSource by lazy {
            appDatabase.documentDao()
        }

        // The DAO must return Single<List<DocumentData>>, because loadLocalDocuments declares that
        // type for this result.
        fun getDocumentsByCarHash(carHash: String, page: Int) =
            documentDao.getDocuments(carHash, page)

        fun insertDocument(document: DocumentData) {
            documentDao.saveDocument(document)
        }

        fun updateDocument(document: DocumentData): Int =
            documentDao.updateDocument(document)
    }
}
