/*
 * Phone number error that carries only a message supplied by the caller.
 */
package com.brisavia.consumerapp.domain.errors

class InvalidPhoneNumberException(message: String) : java.lang.Exception(message)
