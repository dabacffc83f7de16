/*
 * Toolbar that shows a translated, centered title in its own CustomTextView rather than the
 * built-in title. Setting translationKey, from the tk attribute or in code, calls getToolbarTitle.
 * On first use that method creates and styles the title view and adds it as a child, then it hands
 * the key to that view for lookup.
 */
package com.brisavia.consumerapp.ui.views.widgets

import android.content.Context
import android.support.v7.widget.Toolbar
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import com.brisavia.consumerapp.AppIds
import es.compramostucoche.androidapp.R

class CustomToolbar @JvmOverloads constructor(context: Context,
                                              attrs: AttributeSet? = null,
                                              defStyle: Int = android.R.attr.actionBarStyle
) : Toolbar(context, attrs, defStyle) {

    /**
     * Created on first access and then reused, so repeated key changes update the same view.
     */
    private val centeredTitleView: CustomTextView by lazy {
        CustomTextView(context)
    }

    var translationKey: String? = null
        @JvmName("updateTranslationKey") set(value) {
            field = value
            applyTranslationKey()
        }

    init {
        if (!isInEditMode) {
            context.obtainStyledAttributes(attrs, AppIds.Styleable.CustomToolbar, defStyle, 0).apply {
                try {
                    translationKey = getString(AppIds.Styleable.CustomToolbar_tk)
                    if (translationKey != null) {
                        // Apply translation
                        applyTranslationKey()
                    }
                } finally {
                    recycle()
                }
            }
        }
    }

    fun setTranslationKey(key: String) {
        getToolbarTitle().setTranslationKey(key)
    }

    private fun applyTranslationKey() {
        if (translationKey != null) {
            setTranslationKey(translationKey!!)
        }
    }

    private fun getToolbarTitle(): CustomTextView {
        // Checks membership rather than a flag, so a title view that was removed is styled and
        // added back.
        if (!isTitleAttached()) {
            centeredTitleView.setSingleLine()
            centeredTitleView.ellipsize = TextUtils.TruncateAt.END
            centeredTitleView.gravity = Gravity.CENTER
            centeredTitleView.setTextAppearance(context, R.style.Toolbar_Text)

            val lp = Toolbar.LayoutParams(WRAP_CONTENT, WRAP_CONTENT)
            // Center gravity places the title in the middle of the toolbar.
            lp.gravity = Gravity.CENTER
            centeredTitleView.layoutParams = lp
            addView(centeredTitleView)
        }

        return centeredTitleView
    }

    private fun isTitleAttached(): Boolean {
        // indexOfChild returns -1 when the view is not a direct child.
        return indexOfChild(centeredTitleView) != -1
    }
}
