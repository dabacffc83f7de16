/*
 * Walks a view tree recursively and toggles the line limit of every TextView it finds.
 */
package com.brisavia.consumerapp.util.ui

import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.brisavia.consumerapp.util.view.childViews

class TextViewLineLimiter(private val minLines: Int = 1, private val maxLines: Int = Integer.MAX_VALUE, private val ellipsized: Boolean = true) {
    fun applyLineLimit(view: View) {
        if (view is TextView) {
            limitTextView(view)
        } else if (view is ViewGroup) {
            if (view.childCount > 0) {
                view.childViews.forEach { applyLineLimit(it) }
            }
        }
    }

    private fun limitTextView(view: View) {
        if (view is TextView) {
            // With minLines 2 and maxLines 5, a view limited to 2 lines becomes 5, and one limited
            // to 3 becomes 2 with an end ellipsis; expanding leaves any earlier ellipsize in
            // place.
            if (view.maxLines <= minLines) {
                view.maxLines = maxLines
            } else {
                view.maxLines = minLines
                if (ellipsized) {
                    view.ellipsize = TextUtils.TruncateAt.END
                }
            }
        }
    }
}
