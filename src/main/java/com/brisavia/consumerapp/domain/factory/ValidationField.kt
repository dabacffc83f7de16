/*
 * Pairs a value with its field kind and ordering priority.
 */
package com.brisavia.consumerapp.domain.factory

data class ValidationField<T>(val value: T, val type: ValidationFieldType, val priority: Int)
