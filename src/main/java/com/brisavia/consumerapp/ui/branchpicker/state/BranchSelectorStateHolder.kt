/*
 * Wraps one BranchSelectorState in a holder whose state cannot be reassigned.
 */
package com.brisavia.consumerapp.ui.branchpicker.state

class BranchSelectorStateHolder(
    val state: BranchSelectorState,
)
