/*
 * A screen is either idle or shown, showing optionally animated.
 */
package com.brisavia.gallery.gallery

sealed class ScreenState {
    object IdleState : ScreenState()
    class ShownState(val animate: Boolean = true) : ScreenState()
}
