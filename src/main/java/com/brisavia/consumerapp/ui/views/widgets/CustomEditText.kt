/*
 * Text input that limits what can be entered and shows a translated hint. Construction reads the
 * translation settings and a maximum length from XML, then sets the hint through the Application's
 * TranslationManager. It also installs a length filter plus a filter that drops any typed or
 * pasted chunk containing surrogate or other-symbol characters. setError toggles a custom drawable
 * state so backgrounds can style the error case.
 */
package com.brisavia.consumerapp.ui.views.widgets

import android.content.Context
import android.support.design.widget.TextInputEditText
import android.text.InputFilter
import android.text.Spanned
import android.util.AttributeSet
import android.view.View
import com.brisavia.consumerapp.AppIds

class CustomEditText @JvmOverloads constructor(context: Context,
                                               attrs: AttributeSet? = null,
                                               defStyle: Int = android.R.attr.editTextStyle
) : TextInputEditText(context, attrs, defStyle) {

    private var translateEnabled: Boolean = true
    private var hasError = false
    /**
     * Default cap of 1020 characters, replaced by android:maxLength when that attribute is set.
     */
    private var maxLength = 1024 - 4
    private var translationKey: String? = null

    companion object {
        // Merges the additional states into the base drawable state
        @JvmStatic
        fun mergeStates(baseState: IntArray, additionalState: IntArray): IntArray =
                View.mergeDrawableStates(baseState, additionalState)
    }

    init {
        if (!isInEditMode) {
            if (attrs != null) {
                context.obtainStyledAttributes(attrs, AppIds.Styleable.CustomTextView, defStyle, 0).apply {
                    try {
                        translateEnabled = getBoolean(AppIds.Styleable.CustomTextView_translate, true)
                        maxLength = getInteger(AppIds.Styleable.CustomTextView_android_maxLength, maxLength)
                        translationKey = getString(AppIds.Styleable.CustomTextView_tk)
                    } finally {
                        recycle()
                    }
                }
            }

            applyTranslation()
            // Installed even when no attributes were given, so the default length cap still
            // applies outside edit mode.
            filters = arrayOf(InputFilter.LengthFilter(maxLength), DisallowedCharFilter())

        }
    }

    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        // One extra slot is reserved so mergeDrawableStates has room for the single error state.
        // Merging writes into this same array, so the returned array carries it.
        val drawableState = super.onCreateDrawableState(extraSpace + 1)
        if (hasError) {
            mergeStates(drawableState, ErrorStateHolder.getErrorState())
        }
        return drawableState
    }

    fun applyTranslation() {
        if (translateEnabled) {
            if (translationKey != null) {
                setTranslationKey(translationKey!!)
            }
        }
    }

    fun setError(stateError: Boolean) {
        hasError = stateError
        // Makes the framework call onCreateDrawableState again, so the new flag reaches the
        // drawable.
        refreshDrawableState()
    }

    fun setTranslationKey(key: String) {
        hint = (context.applicationContext as TranslationsProvider).translations.translate(key)
    }

    // Rejects input that contains surrogate or other-symbol characters
    private class DisallowedCharFilter : InputFilter {

        override fun filter(source: CharSequence, start: Int, end: Int, dest: Spanned, dstart: Int, dend: Int): CharSequence? {
            // The range from start to end - 1 covers only the incoming characters; an empty range
            // matches nothing and the input is kept. Returning "" drops the whole chunk, so
            // pasting "ok" followed by an emoji (a surrogate pair) inserts nothing, while null
            // leaves source unchanged.
            val isDisallowedProp = (start..end - 1).map { Character.getType(source[it]) }
                    .any { cType -> cType == Character.SURROGATE.toInt() || cType == Character.OTHER_SYMBOL.toInt() }

            return if (isDisallowedProp) "" else null
        }

    }

}
