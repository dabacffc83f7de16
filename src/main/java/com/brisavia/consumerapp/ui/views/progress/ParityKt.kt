/*
 * Tests whether an Int is even, exposed as an extension function.
 */
package com.brisavia.consumerapp.ui.views.progress

private fun isEvenPrivate(value: Int): Boolean {
    return value % 2 == 0
}

fun Int.isEven(): Boolean = isEvenPrivate(this)
