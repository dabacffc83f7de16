/*
 * Provides the two shared ErrorState instances, general error and connection problem, that
 * dispatch chooses between.
 */
package com.brisavia.consumerapp.util

class ErrorStates {
  companion object {
    val generalError = ErrorState("consumerapp_General_Error_Title",
        "consumerapp_General_Error_Subtitle",
        "consumerapp_General_Error_Button")

    val connectionError = ErrorState("consumerapp_General_ConnectionProblem_Title",
        "consumerapp_General_ConnectionProblem_Subtitle",
        "consumerapp_General_ConnectionProblem_Button")
  }
}
