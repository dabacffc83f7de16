/*
 * Pairs a branch list, empty by default, with the current LocationState.
 */
package com.brisavia.consumerapp.ui.branchpicker.state

import com.brisavia.consumerapp.domain.Branch

data class BranchSelectorUiModel(
    val payload: List<Branch> = emptyList(),
    val state: LocationState
)
