/*
 * Resizes the sell and buy buttons on the classifieds home screen as the buttons' app bar
 * collapses. Because checkChildDependency always returns true, CoordinatorLayout calls
 * scrollButtons after any sibling changes. Each call looks up the bar and the toolbar by id and
 * derives a target height from the toolbar's y. It clamps that height between half and all of the
 * button height dimension, then applies it, with a matching icon scale, to both buttons.
 */
package com.brisavia.consumerapp.util.ui.behavior

import android.content.Context
import android.support.constraint.ConstraintLayout
import android.support.design.widget.AppBarLayout
import android.support.design.widget.CollapsingToolbarLayout
import android.support.design.widget.CoordinatorLayout
import android.support.v7.widget.Toolbar
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.brisavia.consumerapp.AppIds.ViewIds
import es.compramostucoche.androidapp.R

class HomeButtonsScrollBehavior<in V : ViewGroup>(context: Context, attrs: AttributeSet?) : CoordinatorLayout.Behavior<View>(context, attrs) {

    /**
     * This is the full button height in pixels, read once from the dimension resource; it and its
     * half bound every computed height.
     */
    private val buttonHeight = context.resources.getDimension(R.dimen.classifieds_home_button_height).toInt()
    private val halfButtonHeight = buttonHeight / 2

    override fun layoutDependsOn(parent: CoordinatorLayout, child: View, dependency: View): Boolean =
            checkChildDependency(parent, child as V, dependency)

    override fun onDependentViewChanged(parent: CoordinatorLayout, child: View, dependency: View): Boolean = scrollButtons(parent, child as V, dependency)

    fun checkChildDependency(parent: CoordinatorLayout?, child: V, dependency: View?):Boolean = true
    fun scrollButtons(parent: CoordinatorLayout, child: V, dependency: View): Boolean {
        val appBarLayout = parent.findViewById<AppBarLayout>(ViewIds.ablButtons)!!
        val collapsingToolbar = appBarLayout.findViewById<CollapsingToolbarLayout>(ViewIds.collapsingHomeToolbarLayout)!!
        val toolbar = collapsingToolbar.findViewById<Toolbar>(ViewIds.collapsingHomeToolbar)!!

        val totalScrollRange = appBarLayout.totalScrollRange
        val toolBarOffset = toolbar.y
        val dimensionOffset = toolbar.titleMarginTop+toolbar.titleMarginBottom

        // This is a Float because toolbar.y is a Float. A scroll range of 400 and a toolbar y of
        // 200 give (400 - 100) / 400 = 0.75, which is used as the icon scale with a floor of 0.7.
        val percentage = (totalScrollRange - (toolBarOffset / 2)) / totalScrollRange
        val buttonDimensionOffset = totalScrollRange - toolBarOffset / 2
        // This local shadows the field, so below the field is reached as this.buttonHeight. With
        // the numbers above and title margins adding up to 20, the result is 300 - 20 = 280.
        var buttonHeight = (buttonDimensionOffset - dimensionOffset).toInt()


        val sellCarButton = parent.findViewById<ConstraintLayout>(ViewIds.classifiedsHomeSellCar)!!
        val sellCarButtonLP = sellCarButton.layoutParams

        // Clamps to the range from halfButtonHeight to this.buttonHeight: with a 240 dimension,
        // 280 becomes 240, and anything at or under 120 becomes 120.
        buttonHeight = when {
            buttonHeight <= halfButtonHeight -> halfButtonHeight
            buttonHeight >= this.buttonHeight -> this.buttonHeight
            else -> buttonHeight
        }

        sellCarButtonLP.height = buttonHeight.toInt()
        val sellCarIcon = parent.findViewById<ImageView>(ViewIds.classifiedsHomeSellCarIcon)!!
        sellCarIcon.scaleX = if (percentage >= 0.7F) percentage else 0.7F
        sellCarIcon.scaleY = if (percentage >= 0.7F) percentage else 0.7F
        val sellCarButtonId = parent.findViewById<ConstraintLayout>(ViewIds.classifiedsHomeSellCar)!!
        // This looks up the same view as sellCarButton; assigning the params back is what applies
        // the new height.
        sellCarButtonId.layoutParams = sellCarButtonLP


        val buyCarButton = parent.findViewById<ConstraintLayout>(ViewIds.classifiedsHomeBuyCar)!!
        val buyCarButtonLP = buyCarButton.layoutParams

        // buttonHeight is already clamped here, so the buy button gets the same height as the sell
        // button.
        buyCarButtonLP.height = when {
            buttonHeight <= halfButtonHeight -> halfButtonHeight
            buttonHeight >= this.buttonHeight -> this.buttonHeight
            else -> buttonHeight
        }

        val buyCarIcon = parent.findViewById<ImageView>(ViewIds.classifiedsHomeBuyCarIcon)!!
        buyCarIcon.scaleX = if (percentage >= 0.7F) percentage else 0.7F
        buyCarIcon.scaleY = if (percentage >= 0.7F) percentage else 0.7F
        val buyCarButtonId = parent.findViewById<ConstraintLayout>(ViewIds.classifiedsHomeBuyCar)!!
        buyCarButtonId.layoutParams = buyCarButtonLP

        return true
    }
}
