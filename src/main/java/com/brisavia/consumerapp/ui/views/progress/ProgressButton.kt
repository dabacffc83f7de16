/*
 * Holds an inflated button and a dot progress bar in one frame and switches between them, so a
 * caller can show a loading state in place of the button. Inner views are looked up by id through
 * findCachedView, which stores the result of each first lookup in a per-instance map so later
 * calls skip the view search. The button's label comes from a translation key, read from XML or
 * set later, or from plain text.
 */
package com.brisavia.consumerapp.ui.views.progress

import android.content.Context
import android.support.v4.content.ContextCompat
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.brisavia.consumerapp.AppIds
import com.brisavia.consumerapp.ui.views.widgets.CustomButton
import com.brisavia.consumerapp.util.view.hide
import com.brisavia.consumerapp.util.view.show
import es.compramostucoche.androidapp.R
import java.util.HashMap
import kotlin.jvm.JvmOverloads

class ProgressButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Filled lazily by findCachedView and kept for the life of this view.
     */
    private var viewCache = HashMap<Int, View>()
    private var translationKey: String? = null

    init {
        // Inflation has to run before readAttributes, which looks up the button.
        inflate(context, R.layout.view_progress_button, this)

        if (!isInEditMode) {
            readAttributes(attrs)
        }
    }

    /**
     * Clicks are routed to the inner button, not to this frame.
     */
    override fun setOnClickListener(listener: View.OnClickListener?) {
        (findCachedView(AppIds.ViewIds.button) as CustomButton).setOnClickListener(listener)
    }

    private fun readAttributes(attrs: AttributeSet?) {
        val ta = context.obtainStyledAttributes(attrs, AppIds.Styleables.CustomTextView)
        try {
            // The tk attribute of the CustomTextView styleable; when absent, the key stays null and the
            // button is left untouched.
            translationKey = ta.getString(AppIds.Styleables.CustomTextView_tk)
        } finally {
            ta.recycle()
        }
        translationKey?.let {
            (findCachedView(AppIds.ViewIds.button) as CustomButton).translationKey = it
        }
    }

    fun showProgress() {
        (findCachedView(AppIds.ViewIds.button) as CustomButton).hide()
        (findCachedView(AppIds.ViewIds.progress) as DotProgressBar).show()
    }

    fun showButton() {
        (findCachedView(AppIds.ViewIds.button) as CustomButton).show()
        (findCachedView(AppIds.ViewIds.progress) as DotProgressBar).hide()
    }

    fun setTranslationKey(translationKey: String) {
        (findCachedView(AppIds.ViewIds.button) as CustomButton).translationKey = translationKey
    }

    fun setText(text: String) {
        val btn = findCachedView(AppIds.ViewIds.button) as CustomButton
        btn.text = text
    }

    fun enable() {
        val btn = findCachedView(AppIds.ViewIds.button) as CustomButton
        btn.isEnabled = true
        // Enabling and disabling also swap the button background between two colors, replacing any
        // background set in the layout.
        btn.setBackgroundColor(ContextCompat.getColor(btn.context, R.color.dusty_orange))
    }

    fun disable() {
        val btn = findCachedView(AppIds.ViewIds.button) as CustomButton
        btn.isEnabled = false
        btn.setBackgroundColor(ContextCompat.getColor(btn.context, R.color.edit_hint_grey))
    }

    fun findCachedView(id: Int): View {
        // getOrPut runs findViewById only when the id is not yet cached.
        return viewCache.getOrPut(id) {
            findViewById<View>(id)
        }
    }

}
