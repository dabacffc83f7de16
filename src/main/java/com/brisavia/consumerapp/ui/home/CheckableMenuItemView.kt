/*
 * Holds a checked flag for a menu row and shows it in two places: the state_checked drawable
 * state, which state-based backgrounds can react to, and the tint of the child icon and title
 * views. setChecked and toggle change the flag and call refreshDrawableState, which makes the
 * framework call onCreateDrawableState, where both the state merge and the recoloring happen.
 */
package com.brisavia.consumerapp.ui.home

import android.content.Context
import android.support.constraint.ConstraintLayout
import android.support.v4.content.ContextCompat
import android.util.AttributeSet
import android.widget.Checkable
import android.widget.ImageView
import com.brisavia.consumerapp.AppIds
import com.brisavia.consumerapp.ui.views.widgets.CustomTextView
import es.compramostucoche.androidapp.R

/**
 * A checkable menu item.  When checked, its icon and title are tinted with the selected color,
 * otherwise with the unselected color.
 */
internal class CheckableMenuItemView@JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs), Checkable {

    private val checkedDrawableState = intArrayOf(android.R.attr.state_checked)
    private var checkedState = false

    override fun isChecked(): Boolean = checkedState

    override fun toggle() {
        setChecked(!checkedState)
    }

    private var primaryColor : Int = 0
    private var accentColor : Int = 0

    init {
        // Index 1 of the styleable array becomes the unchecked tint and index 0 the checked tint,
        // each falling back to a theme color when the attribute is not set; recycle runs in
        // finally so the TypedArray is released even if reading a color fails.
        context.obtainStyledAttributes(attrs, AppIds.Styleable.CheckableMenuItemView, 0, 0).apply {
            try {
                primaryColor = getColor(1,
                        ContextCompat.getColor(context, R.color.colorPrimary))
                accentColor = getColor(0,
                        ContextCompat.getColor(context, R.color.colorAccent))
            } finally {
                recycle()
            }
        }
    }

    override fun setChecked(checked: Boolean) {
        // Only a real change triggers a redraw, so calling setChecked(true) twice recolors the
        // children once.
        if (checked != checkedState) {
            checkedState = checked
            refreshDrawableState()
        }
    }

    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        // Add the checkable state to the view state
        val drawableState = super.onCreateDrawableState(extraSpace + 1)
        // The extra slot reserved above holds state_checked when it is merged here, so state-based
        // drawables match the tint applied to the children.
        if (isChecked) {
            mergeDrawableStates(drawableState, checkedDrawableState)
            findViewById<ImageView>(AppIds.ViewIds.ivIcon).setColorFilter(accentColor)
            findViewById<CustomTextView>(AppIds.ViewIds.txtTitle).setTextColor(accentColor)
        } else if (!isChecked) {
            // Child views may not exist yet while the superclass constructor runs
            findViewById<ImageView>(AppIds.ViewIds.ivIcon)?.setColorFilter(primaryColor)
            findViewById<CustomTextView>(AppIds.ViewIds.txtTitle)?.setTextColor(primaryColor)
        }

        return drawableState
    }
}
