package com.brisavia.consumerapp.data.repository

import com.brisavia.consumerapp.data.Result
import com.brisavia.consumerapp.data.Success
import io.reactivex.Flowable
import io.reactivex.Single
import java.io.IOException
import java.util.Date

class TranslationRepository internal constructor(
    private val localDataSource: TranslationLocalDataSource,
    private val remoteDataSource: TranslationRemoteDataSource
) {

    /**
     * Taken from the local source, which always answers "es".
     */
    fun getLanguageCode() = localDataSource.getLanguageCode()

    fun getTranslations(language: String): Flowable<Result<String>> =
        localDataSource.getTranslations(language)

    /**
     * Throws IOException if the file cannot be written, and nothing is caught here.
     */
    @Throws(IOException::class)
    fun saveTranslations(translationsJson: String, languageCode: String) =
        localDataSource.saveTranslationsFile(translationsJson, languageCode)

    /**
     * Passing null for localLastUpdate sends the request without a since filter. A failed or
     * offline fetch completes without a result, so the caller falls back to the saved file or asset.
     */
    fun fetchRemoteTranslations(
        languageCode: String,
        localLastUpdate: Date?,
        projectName: String
    ): Flowable<Result<List<TranslationItemDto>>> {
        return remoteDataSource.fetchTranslations(languageCode, localLastUpdate, projectName).filter { it is Success }
    }

    fun fetchTranslationsInfo(project: TranslationProject): Single<TranslationsInfo> =
        localDataSource.fetchTranslationsInfo(project)

    fun saveTranslationsInfo(translationsInfo: TranslationsInfo) =
        localDataSource.saveTranslationsInfo(translationsInfo)
}
