/*
 * Reads and stores translation JSON and per-project update records on the device. Translation text
 * lives in a per-language file under the app files directory. When that file cannot be read, a
 * bundled JSON asset is used instead. Update records go through the database DAO. getTranslations
 * emits one Success whichever source supplied the text.
 */
package com.brisavia.consumerapp.data.repository

import com.brisavia.consumerapp.ConsumerApp
import com.brisavia.consumerapp.data.Result
import com.brisavia.consumerapp.data.Success
import com.brisavia.consumerapp.data.base.local.LocalDataSource
import com.brisavia.consumerapp.util.AssetReader
import com.brisavia.consumerapp.util.view.ensureExists
import io.reactivex.Flowable
import io.reactivex.Single
import java.io.File
import java.io.IOException

internal class TranslationLocalDataSource(
    private val assetProvider: AssetReader
) : LocalDataSource() {

    /**
     * Resolved on first use, so appDatabase is only touched when an update record is read or
     * written.
     */
    private val translationsDao: TranslationsInfoStore by lazy { appDatabase.translationsInfoDao() }

    fun getTranslations(languageCode: String): Flowable<Result<String>> {
        // Any exception while reading the downloaded file, such as the file not existing, selects
        // the asset. For language es the file is TRANSLATION_FILE_es and the asset is
        // translations_es.json. If the asset read also throws, that exception leaves this method
        // directly rather than through the Flowable.
        val result = try {
            getTranslationsFile(TRANSLATION_FILE_NAME + languageCode).readText()
        } catch (e: Exception) {
            // No downloaded file yet: fall back to the bundled asset
            assetProvider.readAsset(TRANSLATION_FILE_NAME_OLD+languageCode+JSON_EXTENSION)
        }
        return Flowable.just<Result<String>>(Success(result))
    }

    /**
     * Replaces the whole content of the per-language file that getTranslations tries first; IO
     * failures are thrown to the caller.
     */
    @Throws(IOException::class)
    fun saveTranslationsFile(translationsJson: String, languageCode: String) {
        getTranslationsFile(TRANSLATION_FILE_NAME + languageCode)
            .ensureExists()
            .writeText(translationsJson)
    }

    private fun getTranslationsFile(translationFileName: String): File =
        File(ConsumerApp.appContext.filesDir.path, translationFileName)

    fun fetchTranslationsInfo(project: TranslationProject): Single<TranslationsInfo> =
        translationsDao.getTranslationsInfo(project.projectName)

    fun saveTranslationsInfo(translationsInfo: TranslationsInfo) {
        translationsDao.saveTranslationsInfo(translationsInfo)
    }

    companion object {
       private const val TRANSLATION_FILE_NAME = "TRANSLATION_FILE_"
       private const val TRANSLATION_FILE_NAME_OLD = "translations_"
       private const val JSON_EXTENSION = ".json"
    }
    /**
     * Returns the fixed code es whatever the device settings are.
     */
    fun getLanguageCode():String{
        return "es"
    }
}
