/*
 * Closed set of two configuration states; handleConfig always picks Standard.
 */
package com.brisavia.consumerapp.ui.handover

sealed class UiConfigState {
    class Standard : UiConfigState()
    class Alternate : UiConfigState()
}
