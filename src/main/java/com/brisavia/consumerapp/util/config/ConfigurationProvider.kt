/*
 * Holds the current Config in memory. It starts as a default Config() until setConfig replaces it.
 */
package com.brisavia.consumerapp.util.config

import com.brisavia.consumerapp.domain.config.Config

class ConfigurationProvider {

    private var config: Config = Config()

    fun setConfig(config: Config) {
        this.config = config
    }

    fun getConfig(): Config = config

}
