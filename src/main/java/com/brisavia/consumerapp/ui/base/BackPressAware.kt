package com.brisavia.consumerapp.ui.base

/**
 * Interface implemented by activities or fragments which have to perform a custom action
 * on back press.
 */
interface BackPressAware {
    /**
     * Checks whether the activity or fragment has to perform a custom action on back press.
     *
     * @return boolean which denotes whether activity or fragment has to perform a custom action on back press.
     */
    fun shouldHandleBackPress(): Boolean
}
