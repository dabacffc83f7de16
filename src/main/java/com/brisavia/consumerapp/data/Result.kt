package com.brisavia.consumerapp.data

/**
 * Outcome of an API call. A when over Success, Failure and Loading is exhaustive; NoInternet is a
 * Loading.
 */
sealed class Result<T> {
    open val payload: T? get() = null
}

data class Success<T>(override val payload: T?) : Result<T>()

/**
 * Also the target Gson converts an error body into; every field has a default.
 */
data class Failure<T>(
    val code: Int? = null,
    val message: String = "",
    val fieldErrors: List<FieldError> = emptyList()
) : Result<T>()

sealed class Loading<T> : Result<T>()

class NoInternet<T> : Loading<T>()

data class FieldError(val field: String = "")
