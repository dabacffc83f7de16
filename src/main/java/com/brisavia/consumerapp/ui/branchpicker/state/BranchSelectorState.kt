/*
 * Three branch-selector states: loading, empty, or an error whose message may be null.
 */
package com.brisavia.consumerapp.ui.branchpicker.state

sealed class BranchSelectorState {
    object Loading: BranchSelectorState()

    object Empty: BranchSelectorState()

    class Error(val errorMessage: String?): BranchSelectorState()
}
