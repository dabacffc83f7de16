package com.brisavia.consumerapp.util.viewModel

/**
 * A view model that reloads when the app configuration changes.
 */
interface ConfigAware {
    fun refresh()
}
