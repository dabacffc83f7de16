/*
 * Loads the saved request form by reading the first stored record from the repository and parsing
 * its JSON userInfo into a RequestFormModel.
 */
package com.brisavia.consumerapp.feature.requestform

import com.brisavia.consumerapp.data.database.requestform.RequestFormUserInfoData
import com.brisavia.consumerapp.data.dagger.network.RecentSearchesRepository
import com.brisavia.consumerapp.domain.form.RequestFormModel
import com.brisavia.consumerapp.util.JsonParser
import io.reactivex.Flowable
import io.reactivex.Single

class RequestFormLoader(private val requestFormRepository: RecentSearchesRepository, private val jsonParserUtil: JsonParser) {

    fun getRequestForm(): Single<RequestFormModel> {
        // An empty list falls back to a record with empty userInfo. Any error in reading or
        // parsing yields a default RequestFormModel, so this Single never emits an error.
        return requestFormRepository.getRecentSearches()
                .toFlowable()
                .flatMap { Flowable.fromIterable(it) }
                .firstElement()
                .toSingle(RequestFormUserInfoData(userInfo = ""))
                .flatMap { savedFormData ->
                    Single.just(jsonParserUtil.fromJson(savedFormData.userInfo, RequestFormModel::class.java))
                }.onErrorReturnItem(RequestFormModel())
    }
}
