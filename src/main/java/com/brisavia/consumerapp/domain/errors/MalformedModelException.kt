/*
 * Reports any model object, using its toString as the message text.
 */
package com.brisavia.consumerapp.domain.errors

data class MalformedModelException(
    private val payload: Any
) : Exception(payload.toString())
