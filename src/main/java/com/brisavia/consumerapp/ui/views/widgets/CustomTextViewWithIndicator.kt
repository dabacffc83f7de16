/*
 * Compound layout that inflates a pointer layout into itself and writes a label into its
 * txtItemPointer child. The label is read from the tk_pointer attribute at construction but is
 * applied only in onFinishInflate, which runs once the view has been built from XML.
 */
package com.brisavia.consumerapp.ui.views.widgets

import android.content.Context
import android.support.constraint.ConstraintLayout
import android.util.AttributeSet
import android.view.LayoutInflater
import com.brisavia.consumerapp.AppIds
import es.compramostucoche.androidapp.R

class CustomTextViewWithIndicator @JvmOverloads constructor(context: Context,
                                                            attrs: AttributeSet? = null,
                                                            defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private var pointerLabel: String? = null

    init {
        // Inflated before the attributes are read, with this view as the root, so the child exists
        // before any label is set.
        LayoutInflater.from(context).inflate(R.layout.custom_textview_with_pointer,
                this, true)

        if (!isInEditMode) {
            context.obtainStyledAttributes(attrs, AppIds.Styleable.CustomTextViewWithIndicator, defStyleAttr, 0).apply {
                try {
                    pointerLabel = getString(AppIds.Styleable.CustomTextViewWithIndicator_tk_pointer)
                } finally {
                    recycle()
                }
            }
        }
    }

    override fun onFinishInflate() {
        super.onFinishInflate()
        // Set values
        pointerLabel?.let { setPointerLabel(it) }
    }

    fun setPointerLabel(text: String) {
        // Does nothing when the inflated layout has no child with this id.
        if (findViewById<CustomTextView>(AppIds.ViewIds.txtItemPointer) != null) {
            findViewById<CustomTextView>(AppIds.ViewIds.txtItemPointer).text = text
        }
    }
}
