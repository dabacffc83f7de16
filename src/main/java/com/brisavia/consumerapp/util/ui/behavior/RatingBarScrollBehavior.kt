/*
 * Scales a child view and moves it across the review toolbar as the app bar collapses. A change in
 * any sibling triggers the recompute. The recompute reads the toolbar's y to scale the child, then
 * sets the child's x and y from the toolbar width, the child width and the scroll range.
 */
package com.brisavia.consumerapp.util.ui.behavior

import android.content.Context
import android.support.design.widget.AppBarLayout
import android.support.design.widget.CollapsingToolbarLayout
import android.support.design.widget.CoordinatorLayout
import android.support.v7.widget.Toolbar
import android.util.AttributeSet
import android.view.View
import com.brisavia.consumerapp.AppIds.ViewIds
import com.brisavia.consumerapp.util.view.halve

class RatingBarScrollBehavior<V : View>(context: Context, attrs: AttributeSet?) : CoordinatorLayout.Behavior<V>(context, attrs) {

    override fun onDependentViewChanged(parent: CoordinatorLayout, child: V, dependency: View): Boolean {
        val appBarLayout: AppBarLayout = parent.findViewById(ViewIds.appbar)!!
        val collapsingReviewToolbar: CollapsingToolbarLayout = appBarLayout.findViewById(ViewIds.collapsingReviewToolbar)!!
        val toolbar: Toolbar = collapsingReviewToolbar.findViewById<Toolbar>(ViewIds.toolbarReviews)!!

        // A scroll range of 400 and a toolbar y of 100 give 0.75; the scale never goes below 0.6.
        val percetage = (appBarLayout.totalScrollRange - toolbar.y) / appBarLayout.totalScrollRange
        child.scaleX = if ( percetage >= 0.6F) percetage else 0.6F
        child.scaleY = if ( percetage >= 0.6F) percetage else 0.6F

        val toolbarHalf: Float = toolbar.width.halve()
        val toolbarTitleMarginTopOffset: Float = toolbar.titleMarginTop.toFloat()

        val offsetXMin = toolbarHalf + (toolbarHalf - child.width) * 3
        val offsetYMin = appBarLayout.totalScrollRange - toolbar.y

        val centerComponent = toolbar.width.halve() - (child.width * child.scaleX).halve()
        // This divides by the part of the range still expanded, so x grows as the bar collapses:
        // at y 200 of 400 the centred x is doubled. The smaller of this value and offsetXMin is
        // used.
        val offsetX = centerComponent * appBarLayout.totalScrollRange / (appBarLayout.totalScrollRange - toolbar.y)
        val offsetY = offsetYMin


        child.x = if (offsetX < offsetXMin) offsetX else offsetXMin
        // The y follows the remaining range (400 - 100 = 300), but it is never less than the
        // toolbar's top title margin.
        child.y = if (offsetY > toolbarTitleMarginTopOffset) offsetY else toolbarTitleMarginTopOffset
        return true
    }

    override fun layoutDependsOn(parent: CoordinatorLayout, child: V, dependency: View): Boolean = true
}
