/*
 * Declares the app's Room database as an abstract class whose abstract accessors each return one
 * local store. No accessor has a body here, so every store is reached through a concrete database
 * instance, such as the one LocalDataSource holds.
 */
package com.brisavia.consumerapp.data.base.local

import android.arch.persistence.room.RoomDatabase
import com.brisavia.consumerapp.data.carlead.CarLeadStore
import com.brisavia.consumerapp.data.repository.TranslationsInfoStore
import com.brisavia.consumerapp.data.database.document.DocumentDataSource
import com.brisavia.consumerapp.data.recentsearch.RecentSearchStore
import com.brisavia.consumerapp.data.recentsearch.RecentSearchDao
import com.brisavia.consumerapp.data.database.requestform.UserFormDataSource

/**
 * Room database of the app, exposing one accessor per local data source.
 */
abstract class AppDatabase : RoomDatabase() {

    abstract fun carLeadCreationDao(): CarLeadStore

    abstract fun documentDao(): DocumentDataSource

    abstract fun translationsInfoDao(): TranslationsInfoStore

    /**
     * Two recent-search accessors with different return types sit side by side, so pick the one
     * whose type the caller needs.
     */
    abstract fun recentSearchDao(): RecentSearchDao

    abstract fun recentSearchStore(): RecentSearchStore

    abstract fun requestFormDao(): UserFormDataSource
}
