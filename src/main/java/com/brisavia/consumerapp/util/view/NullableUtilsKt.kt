/*
 * Null-coalescing helpers returning a fallback for a null receiver. The defaults are -1 for
 * numbers, false, the empty string or an empty list.
 */
package com.brisavia.consumerapp.util.view

fun Boolean?.booleanOrDefault(default: Boolean = false) = this ?: default

fun Int?.intOrDefault(default: Int = -1) = this ?: default

fun Long?.longOrDefault(default: Long = -1) = this ?: default

fun Float?.floatOrDefault(default: Float = -1f) = this ?: default

fun String?.stringOrDefault(default: String = "") = this ?: default

fun <T> List<T>?.listOrDefault(default: List<T> = emptyList()) = this ?: default
