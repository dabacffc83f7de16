/*
 * Keeps LinearSnapHelper's choice of target view and replaces only the distance scrolled to
 * settle, measured on the vertical axis.
 */
package com.brisavia.consumerapp.ui.views.snap

import android.support.v7.widget.RecyclerView
import android.support.v7.widget.LinearSnapHelper
import android.support.v7.widget.OrientationHelper
import android.view.View

// Aligns the target view's start with the list's start padding on the vertical axis.
internal class CenterSnapHelper : LinearSnapHelper() {
    private var verticalHelper: OrientationHelper? = null

    override fun calculateDistanceToFinalSnap(
            layoutManager: RecyclerView.LayoutManager,
            targetView: View): IntArray {
        val out = IntArray(2)
        // x stays 0, and a layout manager that cannot scroll vertically gets {0, 0}, so there is
        // no snap movement.
        if (layoutManager.canScrollVertically()) {
            out[1] = distanceToCenter(targetView, getVerticalHelper(layoutManager))
        } else {
            out[1] = 0
        }

        return out
    }

    private fun distanceToCenter(targetView: View, helper: OrientationHelper) =
            helper.getDecoratedStart(targetView) - helper.startAfterPadding

    private fun getVerticalHelper(layoutManager: RecyclerView.LayoutManager): OrientationHelper {
        // Built from the first layout manager passed in and reused on later calls.
        if (verticalHelper == null) {
            verticalHelper = OrientationHelper.createVerticalHelper(layoutManager)
        }
        return verticalHelper!!
    }
}
