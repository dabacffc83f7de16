/*
 * A closed set of review screen states for exhaustive matching: Error carries an ErrorState,
 * WithSummary a flag defaulting to false, Message a privately set text.
 */
package com.brisavia.consumerapp.ui.review.model

import com.brisavia.consumerapp.util.ErrorState

sealed class ReviewState {
    class Message protected constructor() : ReviewState() {
        var text: String? = null
            private set
    }

    class Error(val errorState: ErrorState) : ReviewState()

    class WithSummary(val hasSummary: Boolean = false) : ReviewState()

    class Idle : ReviewState()
    class Loading : ReviewState()
    class Retry : ReviewState()
    class Success : ReviewState()
    class Empty : ReviewState()
}
