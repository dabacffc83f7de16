/*
 * An Rx error consumer that discards every Throwable it receives.
 */
package com.brisavia.consumerapp.ui.branchpicker

import io.reactivex.functions.Consumer

internal object ErrorIgnorer : Consumer<Throwable> {
    override fun accept(it: Throwable) {
        // Do nothing
    }
}
