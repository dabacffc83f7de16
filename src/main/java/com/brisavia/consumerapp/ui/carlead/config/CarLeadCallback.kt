/*
 * Declares the single callback through which a chosen CarItem is handed on.
 */
package com.brisavia.consumerapp.ui.carlead.config

import com.brisavia.consumerapp.domain.carlead.CarItem

interface CarLeadCallback {
    fun dispatch(item: CarItem)
}
