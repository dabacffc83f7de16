package com.brisavia.consumerapp.ui.home.model

import com.brisavia.consumerapp.ui.home.MagazineItem

/**
 *  sealed magazine result
 */

sealed class MagazineResourceState {

    /**
     * loading state
     */
    class LoadingState : MagazineResourceState()

    /**
     * empty state
     */
    class EmptyState : MagazineResourceState()

    /**
     * retry State
     */
    class RetryState : MagazineResourceState()

    /**
     * success State
     */
    class SuccessState(val payload: List<MagazineItem>) : MagazineResourceState()


    /**
     * emptyScreen is error.
     */
    class EmptyScreenState(val emptyScreenConfig: EmptyScreenConfig) : MagazineResourceState()

    /**
     * error view.
     */
    class ErrorState(val errorState: com.brisavia.consumerapp.util.ErrorState) : MagazineResourceState()

    /**
     * error messages view.
     */
    class ErrorMessageState(val errorMessage: String) : MagazineResourceState()
}
