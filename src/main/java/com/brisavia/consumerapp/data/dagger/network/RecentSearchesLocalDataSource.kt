/*
 * Reads and writes stored request-form user info through the database's request-form DAO, which
 * this class exposes as recent searches.
 */
package com.brisavia.consumerapp.data.dagger.network

import com.brisavia.consumerapp.data.base.local.LocalDataSource
import com.brisavia.consumerapp.data.database.requestform.RequestFormUserInfoData
import com.brisavia.consumerapp.data.database.requestform.UserFormDataSource

class RecentSearchesLocalDataSource : LocalDataSource() {
    /**
     * Resolved lazily, so appDatabase is first read on the first call to either method.
     */
    private val recentSearchesDao: UserFormDataSource by lazy {
        appDatabase.requestFormDao()
    }

    fun getRecentSearches() = recentSearchesDao.getUserForms()

    fun saveRecentSearch(userInfo: RequestFormUserInfoData) {
        recentSearchesDao.saveUserForm(userInfo)
    }
}
