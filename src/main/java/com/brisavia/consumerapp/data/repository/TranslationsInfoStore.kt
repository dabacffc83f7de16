/*
 * Storage contract for per-project update records, supplied by appDatabase.translationsInfoDao().
 */
package com.brisavia.consumerapp.data.repository

import io.reactivex.Single

interface TranslationsInfoStore {

    fun getTranslationsInfo(projectName: String) : Single<TranslationsInfo>

    fun saveTranslationsInfo(translationsInfo: TranslationsInfo)
}
