/*
 * Keeps a child view placed under the online review app bar and scales the price section inside
 * that bar as it collapses. It runs the same computation as HandoverPriceScrollBehavior, but on
 * the review bar and the online review toolbar ids. The recompute runs on each AppBarLayout change
 * and on each request to show part of the child.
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

class OnlineReviewPriceScrollBehavior<V : View>(context: Context, attrs: AttributeSet?) : CoordinatorLayout.Behavior<V>(context, attrs) {

    /**
     * Returning true tells CoordinatorLayout that the child was moved or resized.
     */
    override fun onDependentViewChanged(parent: CoordinatorLayout, child: V, dependency: View): Boolean {
        updatePriceLayout(parent, child)
        return true
    }

    override fun onRequestChildRectangleOnScreen(parent: CoordinatorLayout, child: V, rectangle: Rect, immediate: Boolean): Boolean {
        updatePriceLayout(parent, child)
        return super.onRequestChildRectangleOnScreen(parent, child, rectangle, immediate)
    }

    override fun layoutDependsOn(parent: CoordinatorLayout, child: V, dependency: View): Boolean {
        return dependency is AppBarLayout
    }

    private fun updatePriceLayout(parent: CoordinatorLayout?, child: V) {
        if (parent != null) {
            val appBarLayout: AppBarLayout = parent.findViewById(ViewIds.appbarReviewLayout)!!
            val collapsingToolbar: CollapsingToolbarLayout = appBarLayout.findViewById(ViewIds.collapsingPriceToolbar)!!
            val toolbar = collapsingToolbar.findViewById<Toolbar>(ViewIds.onlineReviewToolbar)!!
            val priceLayout = collapsingToolbar.findViewById<ConstraintLayout>(ViewIds.priceSectionLayout)!!

            // A scroll range of 400 and a toolbar y of 300 give 0.25, which the scale raises to
            // its floor of 0.6.
            val expandedPercentage = (appBarLayout.totalScrollRange - toolbar.y) / appBarLayout.totalScrollRange
            priceLayout.scaleX = if (expandedPercentage >= 0.6F) expandedPercentage else 0.6F
            priceLayout.scaleY = if (expandedPercentage >= 0.6F) expandedPercentage else 0.6F
            // A bar height of 600 and a toolbar y of 300 put the child's top at 300; its height is
            // whatever remains of the parent below that point.
            val priceOffsetY = appBarLayout.height - toolbar.y
            val layoutParams = (child.layoutParams)
            layoutParams.height = (parent.height - priceOffsetY).toInt()
            child.y = priceOffsetY
            child.layoutParams = layoutParams
            child.requestLayout()
        }
    }
}
