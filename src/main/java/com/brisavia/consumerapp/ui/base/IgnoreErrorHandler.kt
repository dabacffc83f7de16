/*
 * Rx error callback that drops every throwable it receives.
 */
package com.brisavia.consumerapp.ui.base

internal object IgnoreErrorHandler : (Throwable) -> Unit {

    override fun invoke(t: Throwable) = ignore(t)

    private fun ignore(throwable: Throwable) = Unit
}
