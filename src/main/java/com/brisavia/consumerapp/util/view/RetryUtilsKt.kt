/*
 * Adds delayed resubscription to a Single through retryWhen. Each upstream error is zipped with an
 * attempt counter from 1 to maxRetries. A timer emission resubscribes the source, while an error
 * emission ends the chain with that error.
 */
package com.brisavia.consumerapp.util.view

import com.brisavia.consumerapp.domain.errors.NoInternetException
import io.reactivex.Flowable
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function
import io.reactivex.Single
import org.reactivestreams.Publisher
import java.util.concurrent.TimeUnit

// Retries on NoInternetException with a delay growing by the retry count
fun <T> Single<T>.retryOnNoInternet(maxRetries: Int, seconds: Long): Single<T> {
    return this
        .retryWhen(
            Function<Flowable<Throwable>, Publisher<*>> { errors ->
                return@Function errors
                    .zipWith(
                        Flowable.range(1, maxRetries),
                        BiFunction<Throwable, Int, Pair<Throwable, Int>> { t1, t2 -> t1 to t2 }
                    )
                    .flatMap(
                        Function<Pair<Throwable, Int>, Flowable<Long>> { errRetriesPair ->
                            val err = errRetriesPair.first
                            val retry = errRetriesPair.second
                            // With maxRetries 3 and seconds 2, the first NoInternetException waits
                            // 2 s and the second waits 4 s. The third is not below 3 and
                            // propagates, so at most maxRetries - 1 retries happen. Any other
                            // exception fails at once.
                            if (retry < maxRetries && err is NoInternetException) {
                                Flowable.timer(seconds * retry, TimeUnit.SECONDS)
                            } else {
                                Flowable.error(err)
                            }
                        }
                    )
            }
        )
}
