/*
 * Magazine screen states: idle, empty, or a specific page number.
 */
package com.brisavia.consumerapp.ui.magazines

sealed class MagazineState {
    class IdleState : MagazineState()
    class EmptyState : MagazineState()
    class PageState(val page: Int) : MagazineState()
}
