/*
 * Closed set of model states; of its four kinds only Error carries data.
 */
package com.brisavia.consumerapp.ui.magazines.model

import com.brisavia.consumerapp.util.ErrorState

sealed class ModelState {

    class Loading : ModelState()
    class Idle : ModelState()
    class Empty : ModelState()
    class Error(val errorState: ErrorState) : ModelState()
}
