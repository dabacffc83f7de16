/*
 * Serialises a RequestFormModel to JSON and stores it through the repository as a
 * RequestFormUserInfoData record, which is the format RequestFormLoader reads back. save runs
 * synchronously on the caller's thread.
 */
package com.brisavia.consumerapp.feature.requestform

import com.brisavia.consumerapp.data.database.requestform.RequestFormUserInfoData
import com.brisavia.consumerapp.data.dagger.network.RecentSearchesRepository
import com.brisavia.consumerapp.domain.form.RequestFormModel
import com.brisavia.consumerapp.util.JsonSerializer

class SaveRequestFormUseCase(private val requestFormRepository: RecentSearchesRepository, private val gsonWriter: JsonSerializer) {

    fun save(userInfo: RequestFormModel) {
        val formModel = userInfo.toFormModel(gsonWriter)
        requestFormRepository.saveRecentSearch(formModel)
    }

    /**
     * A null from toJson is stored as an empty string, the same value RequestFormLoader uses when
     * nothing is saved.
     */
    private fun RequestFormModel.toFormModel(gsonWriter: JsonSerializer): RequestFormUserInfoData =
        RequestFormUserInfoData(userInfo = gsonWriter.toJson(this) ?: "")
}
