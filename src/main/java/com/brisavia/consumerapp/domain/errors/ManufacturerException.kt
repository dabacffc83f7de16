/*
 * Sealed manufacturer exception with one singleton exception nested in it.
 */
package com.brisavia.consumerapp.domain.errors

sealed class ManufacturerException : Exception() {

    object MissingManufacturerException : Exception()
}
