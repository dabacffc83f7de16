/*
 * Single shared error state array that CustomEditText merges into its drawable state.
 */
package com.brisavia.consumerapp.ui.views.widgets

import es.compramostucoche.androidapp.R

object ErrorStateHolder {

    private val errorStateArray = intArrayOf(R.attr.stateError)

    @JvmStatic
    fun getErrorState() = errorStateArray
}
