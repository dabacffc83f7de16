/*
 * Outcome of one field check, carrying its type and the field's priority.
 */
package com.brisavia.consumerapp.domain.factory

data class ValidationResult(val message: String = "", val type: ValidationType, val priority: Int)
