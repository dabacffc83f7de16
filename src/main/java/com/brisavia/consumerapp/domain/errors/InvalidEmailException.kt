/*
 * Email error that carries only a message supplied by the caller.
 */
package com.brisavia.consumerapp.domain.errors

class InvalidEmailException(message: String) : Exception(message)
