/*
 * Two data-free screen states, Reset and Idle, matched by type.
 */
package com.brisavia.consumerapp.ui.home

sealed class ScreenState {
    class Reset : ScreenState()
    class Idle : ScreenState()
}
