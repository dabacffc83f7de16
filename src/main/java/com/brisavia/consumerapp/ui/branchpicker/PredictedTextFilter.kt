package com.brisavia.consumerapp.ui.branchpicker

import io.reactivex.functions.Predicate

// Lets a search through only once at least three characters are entered
object PredictedTextFilter : Predicate<String> {
    /**
     * Counts raw characters without trimming, so "ab " with a trailing space passes.
     */
    override fun test(enteredText: String) = enteredText.length >= 3
}
