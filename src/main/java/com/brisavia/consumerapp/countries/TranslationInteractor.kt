/*
 * Builds one translation map for a language by fetching every translation project remotely and
 * merging the results, and falls back to the cached copy for that language. Each project fetch
 * first reads when that project was last updated, requests translations from the day before that
 * update, and records a fresh update time when it succeeds. Callers can store a merged map with
 * saveTranslations, which serializes it through the mapper and saves it per language.
 */
package com.brisavia.consumerapp.countries

import com.brisavia.consumerapp.data.Failure
import com.brisavia.consumerapp.data.Loading
import com.brisavia.consumerapp.data.Success
import com.brisavia.consumerapp.data.repository.TranslationMapper
import com.brisavia.consumerapp.data.repository.TranslationProject
import com.brisavia.consumerapp.data.repository.TranslationRepository
import com.brisavia.consumerapp.data.repository.TranslationsInfo
import com.brisavia.consumerapp.util.RxTransformer
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.functions.Function
import java.io.IOException
import java.util.Calendar
import java.util.Date

/**
 * Interactor that retrieve translations for a given language
 */
class TranslationInteractor(private val translationRepository: TranslationRepository,
                            private val mapper: TranslationMapper,
                            private val rxTransformer: RxTransformer) {

    fun getLanguages(): String {
        return translationRepository.getLanguageCode()
    }

    /**
     * Load remote translations, falling back to the cached ones
     */
    fun loadTranslations(language: String): Flowable<Map<String, String>> {
        // The cache is subscribed to only when the zipped remote stream completes without
        // emitting; a project whose result is Failure or Loading still emits an empty map, which
        // counts as an item and so does not trigger this fallback.
        return zipFetchingTranslations(language)
                .compose(rxTransformer.flowableOnIo())
                .switchIfEmpty(loadCachedTranslations(language))
    }

    /**
     * Cache fetched translations
     */
    @Throws(IOException::class)
    fun saveTranslations(translations: Map<String, String>, language: String) {
        val translationsJson = mapper.toJson(translations)
        translationRepository.saveTranslations(translationsJson, language)
    }

    /**
     * Load cached translations
     */
    private fun loadCachedTranslations(language: String): Flowable<Map<String, String>> {
        return translationRepository.getTranslations(language)
                .flatMap { result ->
                    if (result is Success) {
                        // Any result other than Success, including Loading, yields an empty map;
                        // the payload is asserted non-null, so a Success without a payload throws.
                        Flowable.just(mapper.parseTranslations(result.payload!!))
                    } else {
                        Flowable.just(mapOf())
                    }
                }
    }

    private fun zipFetchingTranslations(language: String): Flowable<Map<String, String>> {
        // One stream per TranslationProject value, in declaration order; that order decides which
        // project wins a duplicate key in TranslationMerger.
        val flowables = TranslationProject.values().map { project ->
            loadProjectTranslations(language, project)
        }
        return Flowable.zip(flowables, TranslationMerger)
    }

    private fun loadProjectTranslations(language: String, project: TranslationProject): Flowable<Map<String, String>> {
        // If the info lookup fails, FallbackOnError substitutes info with a null last update, so
        // lastFetchDate below is null for that project.
        return translationRepository.fetchTranslationsInfo(project)
                .onErrorResumeNext(FallbackOnError(project))
                .toFlowable()
                .flatMap { info ->
                    val lastFetchDate = info.lastUpdate?.startOfPreviousDay()
                    translationRepository.fetchRemoteTranslations(language, lastFetchDate, info.projectName)
                }
                .flatMap { result ->
                    when (result) {
                        is Success -> {
                            // The update time is saved only on Success and is stamped with the
                            // current time, so the next load asks for translations from the start
                            // of the previous day onward.
                            translationRepository.saveTranslationsInfo(TranslationsInfo(project.projectName, Date()))
                            Flowable.just(mapper.toTranslationMap(result.payload))
                        }
                        is Failure -> Flowable.just(mapOf())
                        is Loading -> Flowable.just(mapOf())
                    }
                }
    }

    /**
     * Only hour and minute are reset before stepping back one day, so seconds and milliseconds
     * keep their values; adding -1 to DAY_OF_MONTH rolls back into the previous month when the
     * date is the first. Uses the default Calendar instance and its time zone.
     */
    private fun Date.startOfPreviousDay(): Date = Calendar.getInstance().apply {
        time = this@startOfPreviousDay
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        add(Calendar.DAY_OF_MONTH, -1)
    }.time

    private object TranslationMerger : Function<Array<Any>, Map<String, String>> {
        override fun apply(projectTranslations: Array<Any>): Map<String, String> {
            return HashMap<String, String>().apply {
                projectTranslations.forEach {
                    // Each zipped item is cast to a string map and copied in; on a duplicate key
                    // the project later in TranslationProject order overwrites the earlier one.
                    putAll(it as Map<String, String>)
                }
            }
        }
    }

    private class FallbackOnError(private val project: TranslationProject) : Function<Throwable, SingleSource<out TranslationsInfo>> {
        override fun apply(it: Throwable) = Single.just(TranslationsInfo(project.projectName, null))
    }
}
