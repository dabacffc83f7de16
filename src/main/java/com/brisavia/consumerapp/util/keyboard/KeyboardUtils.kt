/*
 * Guesses whether the soft keyboard is open from how much of the root view's height lies outside
 * the visible window frame.
 */
package com.brisavia.consumerapp.util.keyboard

import android.graphics.Rect
import android.os.Build
import android.util.TypedValue
import android.view.View

object KeyboardUtils {

    /**
     * Returns `true` if the soft keyboard is open, `false` otherwise.
     */
    fun isKeyboardOpen(rootView: View): Boolean {
        // The threshold is 100dp, plus 48dp on Lollipop and later. At density 2 on Lollipop, 148dp
        // becomes 296px.
        val EstimatedKeyboardDP = 100 + if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) 48 else 0
        val rect = Rect()
        val estimatedKeyboardHeight = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                EstimatedKeyboardDP.toFloat(),
                rootView.resources.displayMetrics).toInt()
        rootView.getWindowVisibleDisplayFrame(rect)
        // Everything hidden counts toward this gap, including system bars, so only a gap at or
        // above the threshold reads as open.
        val heightDiff = rootView.rootView.height - (rect.bottom - rect.top)
        return heightDiff >= estimatedKeyboardHeight
    }

}
