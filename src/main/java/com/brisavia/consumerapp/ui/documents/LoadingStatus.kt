/*
 * Lists the states of loading documents: in progress, a retryable error, a final failure, or
 * completed, with both error states carrying an ErrorState.
 */
package com.brisavia.consumerapp.ui.documents

import com.brisavia.consumerapp.util.ErrorState

sealed class LoadingStatus {
    object Loading : LoadingStatus()
    class ErrorRetry(val errorState: ErrorState) : LoadingStatus()
    class Failure(val errorState: ErrorState) : LoadingStatus()
    object Completed : LoadingStatus()
}
