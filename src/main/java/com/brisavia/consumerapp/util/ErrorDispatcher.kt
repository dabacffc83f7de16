/*
 * Maps a throwable to one of two ErrorState values and passes it to the handler; the extension and
 * the object both forward here.
 */
package com.brisavia.consumerapp.util

import com.brisavia.consumerapp.domain.errors.NoInternetException
import io.reactivex.exceptions.CompositeException

fun dispatch(error: Throwable, errorHandler: (ErrorState) -> Unit) {

  val state =  when {
    error is NoInternetException -> ErrorStates.connectionError
    // A CompositeException counts as a connection error if any wrapped exception is a
    // NoInternetException.
    error is CompositeException -> {
      val isNoInternet = error.exceptions.firstOrNull { it is NoInternetException }
      if (isNoInternet != null) {
        ErrorStates.connectionError
      } else {
        ErrorStates.generalError
      }
    }
    else -> ErrorStates.generalError
  }

  errorHandler(state)
}

fun Throwable.dispatchError(errorHandler: (ErrorState) -> Unit) = dispatch(this, errorHandler)

object ErrorDispatcher {
  fun dispatch(error: Throwable, errorHandler: (ErrorState) -> Unit) = com.brisavia.consumerapp.util.dispatch(error, errorHandler)
}
