/*
 * Forwards config fetches unchanged to the injected ConfigRemoteSource.
 */
package com.brisavia.consumerapp.data.cms.remote

class ConfigRepository(
    private val remoteDataSource: ConfigRemoteSource
) {

    fun fetchConfig() = remoteDataSource.fetchConfig()
}
