/*
 * Three load phases, of which only Loaded carries a String result.
 */
package com.brisavia.consumerapp.ui.carlead.model

sealed class LoadState {
    object Loading : LoadState()
    class Loaded(val data: String) : LoadState()
    object Idle : LoadState()
}
