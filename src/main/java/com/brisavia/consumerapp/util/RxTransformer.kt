/*
 * Builds reusable Rx transformers that run upstream work on the IO or computation scheduler,
 * deliver results on a chosen scheduler (the Android main thread by default) and record any error
 * with the crash reporter. Each public method picks the subscribe scheduler and goes through a
 * private transform step to a compose method that builds the chain. The result is applied with
 * compose() on a Single, Flowable or Completable, and the error still reaches the subscriber after
 * it is recorded.
 */
package com.brisavia.consumerapp.util

import com.brisavia.consumerapp.util.crashlytics.CrashReporter
import io.reactivex.CompletableTransformer
import io.reactivex.FlowableTransformer
import io.reactivex.Scheduler
import io.reactivex.SingleTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class RxTransformer(private val a1Crashlytics: CrashReporter) {
    /**
     * These schedulers are resolved on first use and then shared by every transformer this
     * instance builds.
     */
    private val IO_SCHEDULER: Scheduler by lazy { Schedulers.io() }
    private val COMPUTATION_SCHEDULER: Scheduler by lazy { Schedulers.computation() }
    private val MAIN_THREAD_SCHEDULER: Scheduler by lazy { AndroidSchedulers.mainThread() }

    private fun logError(error: Throwable) {
        a1Crashlytics.recordException(error)
    }

    private fun <T : Any> composeSingle(subscribeScheduler: Scheduler,
                                        observeScheduler: Scheduler): SingleTransformer<T, T> {
        // subscribeOn moves the upstream subscription wherever it sits in the chain, while
        // observeOn switches only what follows it. Because doOnError comes after observeOn, the
        // error is recorded on the observe scheduler just before the subscriber's onError runs. It
        // does not swallow the error.
        return SingleTransformer { upstream ->
            upstream
                    .subscribeOn(subscribeScheduler)
                    .observeOn(observeScheduler)
                    .doOnError { logError(it) }
        }
    }

    private fun <T : Any> composeFlowable(subscribeScheduler: Scheduler,
                                        observeScheduler: Scheduler): FlowableTransformer<T, T> {
        return FlowableTransformer { upstream ->
            upstream
                    .subscribeOn(subscribeScheduler)
                    .observeOn(observeScheduler)
                    .doOnError { logError(it) }
        }
    }

    private fun composeCompletable(subscribeScheduler: Scheduler, observeScheduler: Scheduler): CompletableTransformer {
        return CompletableTransformer { upstream ->
            upstream
                    .subscribeOn(subscribeScheduler)
                    .observeOn(observeScheduler)
                    .doOnError { logError(it) }
        }
    }

    /**
     * For example, single.compose(rx.singleOnIo()) subscribes to the source on an IO thread and
     * emits on the main thread unless another observe scheduler is passed.
     */
    fun <T : Any> singleOnIo(observeScheduler: Scheduler = MAIN_THREAD_SCHEDULER): SingleTransformer<T, T> {
        return transformSingle(IO_SCHEDULER, observeScheduler)
    }

    fun <T : Any> singleOnComputation(observeScheduler: Scheduler = MAIN_THREAD_SCHEDULER): SingleTransformer<T, T> {
        return transformSingle(COMPUTATION_SCHEDULER, observeScheduler)
    }

    private fun <T : Any> transformSingle(subscribeScheduler: Scheduler,
                                          observeScheduler: Scheduler)
            : SingleTransformer<T, T> {
        return composeSingle(subscribeScheduler, observeScheduler)
    }

    fun <T : Any> flowableOnIo(observeScheduler: Scheduler = MAIN_THREAD_SCHEDULER): FlowableTransformer<T, T> {
        return transformFlowable(IO_SCHEDULER, observeScheduler)
    }

    fun <T : Any> flowableOnComputation(observeScheduler: Scheduler = MAIN_THREAD_SCHEDULER): FlowableTransformer<T, T> {
        return transformFlowable(COMPUTATION_SCHEDULER, observeScheduler)
    }

    private fun <T : Any> transformFlowable(subscribeScheduler: Scheduler,
                                          observeScheduler: Scheduler)
            : FlowableTransformer<T, T> {
        return composeFlowable(subscribeScheduler, observeScheduler)
    }


    /**
     * Completable gets only an IO variant, with the same main-thread default for observation.
     */
    fun completableOnIo(observeScheduler: Scheduler = MAIN_THREAD_SCHEDULER): CompletableTransformer {
        return transformCompletable(IO_SCHEDULER, observeScheduler)
    }

    private fun transformCompletable(subscribeScheduler: Scheduler,
                                     observeScheduler: Scheduler)
            : CompletableTransformer {
        return composeCompletable(subscribeScheduler, observeScheduler)
    }


}
