/*
 * Sealed login-data error with one singleton case for a bad combination.
 */
package com.brisavia.consumerapp.domain.errors

sealed class InvalidLoginDataException : Exception() {

    object LoginDataCombinationException : InvalidLoginDataException()
}
