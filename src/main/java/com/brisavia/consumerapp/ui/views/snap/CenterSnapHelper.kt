package com.brisavia.consumerapp.ui.views.snap

import android.support.v7.widget.RecyclerView
import android.support.v7.widget.av
import android.support.v7.widget.ba
import android.view.View

// Aligns the target view's start with the list's start padding on the vertical axis.
internal class CenterSnapHelper : av() {
    private var verticalHelper: ba? = null

    override fun a(
            layoutManager: RecyclerView.i,
            targetView: View): IntArray {
        // Index 0 is never written, so the horizontal offset is always zero.
        val out = IntArray(2)
        if (layoutManager.f()) {
            out[1] = distanceToCenter(targetView, getVerticalHelper(layoutManager))
        } else {
            out[1] = 0
        }

        return out
    }

    /**
     * The distance can be negative when the view sits above that start.
     */
    private fun distanceToCenter(targetView: View, helper: ba) =
            helper.a(targetView) - helper.c()

    /**
     * Built from the first layout manager passed in and reused for any later one.
     */
    private fun getVerticalHelper(layoutManager: RecyclerView.i): ba {
        if (verticalHelper == null) {
            verticalHelper = ba.b(layoutManager)
        }
        return verticalHelper!!
    }
}
