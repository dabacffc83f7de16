/*
 * Fetches the remote configuration, converts it to the domain Config and stores it in the
 * ConfigurationProvider before emitting it. A Failure becomes GenericErrorException and Loading
 * becomes NoInternetException. The whole chain is then handed to retryOnNoInternet.
 */
package com.brisavia.consumerapp.countries

import com.brisavia.consumerapp.data.Failure
import com.brisavia.consumerapp.data.Loading
import com.brisavia.consumerapp.data.Success
import com.brisavia.consumerapp.data.config.ConfigDto
import com.brisavia.consumerapp.data.mapper.config.toDomainConfig
import com.brisavia.consumerapp.data.cms.remote.ConfigRepository
import com.brisavia.consumerapp.domain.config.Config
import com.brisavia.consumerapp.domain.errors.GenericErrorException
import com.brisavia.consumerapp.domain.errors.NoInternetException
import com.brisavia.consumerapp.util.config.ConfigurationProvider
import com.brisavia.consumerapp.util.view.retryOnNoInternet
import io.reactivex.Single
import io.reactivex.functions.Function

/**
 * Retry count passed to retryOnNoInternet together with the constructor's retryDelay.
 */
private const val RETRY = 3

class ConfigurationInteractor constructor(
        private val configurationRepository: ConfigRepository,
        private val retryDelay: Long,
        private val configurationProvider: ConfigurationProvider
) {

    fun fetchConfiguration(): Single<Config> {
        return configurationRepository.fetchConfig().flatMap(Function {
            when (it) {
                is Success<*> -> {
                    val config = toDomainConfig(it.payload as ConfigDto?)
                    // The provider is written only on success, so a failed fetch leaves whatever
                    // config it already held.
                    configurationProvider.setConfig(config)
                    Single.just(config)
                }
                is Failure<*> -> {
                    Single.error(GenericErrorException(it))
                }
                is Loading -> {
                    Single.error(NoInternetException())
                }
            }
        }).retryOnNoInternet(RETRY, retryDelay)
    }
}
