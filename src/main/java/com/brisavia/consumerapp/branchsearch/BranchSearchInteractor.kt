/*
 * Searches branches near a coordinate, optionally filtered by text, and turns the repository's
 * three-way result into a Single of domain Branch objects. Success is converted by toBranches with
 * the crash reporter; Failure becomes a GenericErrorException and Loading a NoInternetException,
 * so callers receive either a list or an error.
 */
package com.brisavia.consumerapp.branchsearch

import com.brisavia.consumerapp.data.Failure
import com.brisavia.consumerapp.data.Loading
import com.brisavia.consumerapp.data.Success
import com.brisavia.consumerapp.data.mapper.branch.BranchMappers.toBranches
import com.brisavia.consumerapp.data.branch.BranchRepository
import com.brisavia.consumerapp.domain.Branch
import com.brisavia.consumerapp.domain.errors.GenericErrorException
import com.brisavia.consumerapp.domain.errors.NoInternetException
import com.brisavia.consumerapp.util.crashlytics.CrashReporter

import io.reactivex.Single

class BranchSearchInteractor(
    private val branchSearchRepository: BranchRepository,
    private val crashlyticsLogger: CrashReporter
) {

    fun searchBranches(locale: String, search: String?, latitude: Double, longitude: Double): Single<List<Branch>> {
        // An empty search text is sent as no search text
        val query = if (search.isNullOrEmpty()) null else search

        return branchSearchRepository.searchBranches(locale, query, latitude, longitude)
                .flatMap {
                    // Each branch of this when must yield a Single because it is the flatMap
                    // result; a Loading value is not waited on but ends the stream as a connection
                    // error.
                    when (it) {
                        is Success -> {
                            Single.just(toBranches(it, crashlyticsLogger))
                        }
                        is Failure -> Single.error(GenericErrorException(it))
                        is Loading -> Single.error(NoInternetException())
                    }
                }
    }

}
