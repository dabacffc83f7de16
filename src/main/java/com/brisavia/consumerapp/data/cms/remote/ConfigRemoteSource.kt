/*
 * Builds a ConfigService on each call and passes its config fetch through the inherited
 * wrapResponse.
 */
package com.brisavia.consumerapp.data.cms.remote

import com.brisavia.consumerapp.data.base.model.BaseApiRepository

class ConfigRemoteSource : BaseApiRepository() {

    fun fetchConfig() = wrapResponse(createService(ConfigService::class.java).fetchConfig())
}
