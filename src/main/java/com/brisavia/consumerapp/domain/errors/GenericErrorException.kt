/*
 * Wraps any Failure; its message is that Failure's toString text.
 */
package com.brisavia.consumerapp.domain.errors

import com.brisavia.consumerapp.data.Failure

data class GenericErrorException(
    private val error: Failure<*>
) : Exception(error.toString())
