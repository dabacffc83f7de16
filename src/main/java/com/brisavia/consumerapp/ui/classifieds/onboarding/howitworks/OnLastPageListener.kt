package com.brisavia.consumerapp.ui.classifieds.onboarding.howitworks

/**
 * Told on each page selection whether the final page now shows.
 */
interface OnLastPageListener {
    fun onLastPageChanged(lastPage: Boolean)
}
