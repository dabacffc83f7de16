/*
 * Requests translation entries from the remote API and passes the response through
 * processApiStream from the base class, exposing the result as a Flowable. A known last update
 * date is formatted with REMOTE_DATE_FORMAT and sent as the since query.
 */
package com.brisavia.consumerapp.data.repository

import com.brisavia.consumerapp.data.Result
import com.brisavia.consumerapp.data.base.model.BaseApiRepository
import com.brisavia.consumerapp.util.format.DateFormatter
import io.reactivex.Flowable
import java.util.Date

internal class TranslationRemoteDataSource(
    private val dateFormatter: DateFormatter
) : BaseApiRepository() {

    fun fetchTranslations(
        languageCode: String,
        localLastUpdate: Date?,
        projectName: String
    ): Flowable<Result<List<TranslationItemDto>>> {
        return processApiStream(
            retrofit.create(TranslationApi::class.java).fetchCountryTranslations(
                project = projectName,
                locale = languageCode,
                since = localLastUpdate?.let {
                    dateFormatter.formatDate(
                        date = it,
                        format = REMOTE_DATE_FORMAT
                    )
                }
            )
        ).toFlowable()
    }

    companion object {
        private const val REMOTE_DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSSZZZZZ"
    }
}
