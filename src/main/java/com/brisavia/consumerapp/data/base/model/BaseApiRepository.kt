/*
 * Turns Retrofit response Singles into Result Singles. A successful response becomes Success, a
 * non-successful one becomes a Failure parsed from its error body, and a null response becomes
 * NoInternet. An error in the stream is first sent to the crash reporter, then becomes NoInternet
 * or a Failure carrying its message. Subclasses must set retrofit and crashlytics before calling
 * any method, since both are lateinit and read on use.
 */
package com.brisavia.consumerapp.data.base.model

import com.brisavia.consumerapp.data.Failure
import com.brisavia.consumerapp.data.NoInternet
import com.brisavia.consumerapp.data.Result
import com.brisavia.consumerapp.data.Success
import com.brisavia.consumerapp.domain.errors.NoInternetException
import com.brisavia.consumerapp.util.crashlytics.CrashReporter
import io.reactivex.Single
import okhttp3.ResponseBody
import retrofit2.Converter
import retrofit2.Response
import retrofit2.Retrofit

abstract class BaseApiRepository {

    /**
     * Reading either of these before it is set throws UninitializedPropertyAccessException.
     */
    open lateinit var retrofit: Retrofit
    lateinit var crashlytics: CrashReporter

    fun <S> createService(clazz: Class<S>): S = retrofit.create(clazz)

    fun <T> toApiResult(apiStream: Single<retrofit2.Response<T>>): Single<Result<T>> =
        apiStream
            .flatMap { wrapResponse(it) }
            .onErrorReturn {
                // Every error is recorded here, NoInternetException included, before it is mapped
                // to a Result.
                crashlytics.recordException(it)

                // A null localizedMessage becomes an empty Failure message.
                var error: Result<T> = if (it is NoInternetException)
                    NoInternet()
                else
                    Failure(message = it.localizedMessage.orEmpty())

                error
            }

    /**
     * The extension and the member toApiResult would compile to the same JVM signature, so this
     * one is renamed.
     */
    @JvmName("streamToApiResult")
    fun <T> Single<Response<T>>.toApiResult(): Single<Result<T>> = this@BaseApiRepository.toApiResult(this)

    fun <T> Single<Response<T>>.convertToApiResult(): Single<Result<T>> = toApiResult()

    fun <T> processApiStream(apiStream: Single<Response<T>>): Single<Result<T>> = toApiResult(apiStream)

    fun <T> wrapResponse(apiStream: Single<Response<T>>): Single<Result<T>> = toApiResult(apiStream)

    /**
     * Overload resolution keeps flatMap calling this version, because its argument is a Response
     * and not a Single.
     */
    private fun <T> wrapResponse(response: retrofit2.Response<T>?): Single<Result<T>> {
        return if (response != null) {
            if (response.isSuccessful) {
                // response.body() is passed on as is, even when it is null.
                Single.just(Success(response.body()) as Result<T>)
            } else {
                // If the error body can't be converted, the result falls back to a Failure holding
                // only the code; for example, a 404 with an unreadable body gives Failure(code =
                // 404).
                val errorBody: Result<T>? = try {
                    val converter: Converter<ResponseBody?, Result<T>> =
                        retrofit.responseBodyConverter(
                            Failure::class.java,
                            arrayOf<Annotation>(ConverterAnnotation())
                        )
                    converter.convert(response.errorBody())
                } catch (e: java.lang.Exception) {
                    Failure(code = response.code())
                }
                // The HTTP code always replaces whatever code the parsed body carried.
                Single.just((errorBody as Failure<T>).copy(code = response.code()))
            }
        } else {
            Single.just(NoInternet())
        }
    }

    // Annotation instance handed to Retrofit when looking up the error body converter
    private class ConverterAnnotation : Annotation
}
