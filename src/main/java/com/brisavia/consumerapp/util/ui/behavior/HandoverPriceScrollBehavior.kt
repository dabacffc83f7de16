/*
 * Keeps a child view of the CoordinatorLayout placed just under the handover app bar, and shrinks
 * the price section inside that bar as the bar collapses. Every change of an AppBarLayout sibling
 * runs the same recompute, and so does every request to bring part of the child on screen. The
 * recompute reads the toolbar's current y and derives both the price scale and the child's top and
 * height from it.
 */
package com.brisavia.consumerapp.util.ui.behavior

import android.content.Context
import android.graphics.Rect
import android.support.constraint.ConstraintLayout
import android.support.design.widget.AppBarLayout
import android.support.design.widget.CollapsingToolbarLayout
import android.support.design.widget.CoordinatorLayout
import android.support.v7.widget.Toolbar
import android.util.AttributeSet
import android.view.View
import com.brisavia.consumerapp.AppIds.ViewIds

class HandoverPriceScrollBehavior<V : View>(context: Context, attrs: AttributeSet?) : CoordinatorLayout.Behavior<V>(context, attrs) {

    /**
     * Returning true tells CoordinatorLayout that this call changed the child's position or size.
     */
    override fun onDependentViewChanged(parent: CoordinatorLayout, child: V, dependency: View): Boolean {
        updatePriceLayout(parent, child)
        return true
    }

    /**
     * Updates the layout first, so the default handling works on the new bounds.
     */
    override fun onRequestChildRectangleOnScreen(parent: CoordinatorLayout, child: V, rectangle: Rect, immediate: Boolean): Boolean {
        updatePriceLayout(parent, child)
        return super.onRequestChildRectangleOnScreen(parent, child, rectangle, immediate)
    }

    override fun layoutDependsOn(parent: CoordinatorLayout, child: V, dependency: View): Boolean {
        return dependency is AppBarLayout
    }

    private fun updatePriceLayout(parent: CoordinatorLayout?, child: V) {
        if (parent != null) {
            val appBarLayout = parent.findViewById<AppBarLayout>(ViewIds.appbarHandoverLayout)!!
            val collapsingToolbar = appBarLayout.findViewById<CollapsingToolbarLayout>(ViewIds.collapsingPriceToolbar)!!
            val toolbar = collapsingToolbar.findViewById<Toolbar>(ViewIds.handoverToolbar)!!
            val priceLayout = collapsingToolbar.findViewById<ConstraintLayout>(ViewIds.priceSectionLayout)!!

            // This is the fraction of the bar still expanded: a scroll range of 400 and a toolbar
            // y of 100 give 0.75. The price layout never scales below 0.6.
            val expandedPercentage = (appBarLayout.totalScrollRange - toolbar.y) / appBarLayout.totalScrollRange
            priceLayout.scaleX = if (expandedPercentage >= 0.6F) expandedPercentage else 0.6F
            priceLayout.scaleY = if (expandedPercentage >= 0.6F) expandedPercentage else 0.6F
            // The child starts at the bar height less the toolbar offset and fills the rest of the
            // parent: a bar height of 600, a toolbar y of 100 and a parent of 1800 give y 500 and
            // height 1300.
            val priceOffsetY = appBarLayout.height - toolbar.y
            val layoutParams = (child.layoutParams)
            layoutParams.height = (parent.height - priceOffsetY).toInt()
            child.y = priceOffsetY
            child.layoutParams = layoutParams
            child.requestLayout()
        }
    }
}
