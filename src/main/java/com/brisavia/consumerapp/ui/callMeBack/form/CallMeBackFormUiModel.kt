/*
 * Wraps the one CallMeBackState that the call-back form screen renders.
 */
package com.brisavia.consumerapp.ui.callMeBack.form

data class CallMeBackFormUiModel(
    val state: CallMeBackState
)
