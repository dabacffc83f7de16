/*
 * Radio button whose label is looked up from the tk XML attribute, unless the translate attribute
 * turns lookup off. The key is read once at construction and is resolved again only when
 * applyTranslation is called, using the TranslationManager that the Application exposes.
 */
package com.brisavia.consumerapp.ui.views.widgets

import android.content.Context
import android.support.v7.widget.AppCompatRadioButton
import android.util.AttributeSet
import com.brisavia.consumerapp.AppIds

class CustomRadioButton @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyle: Int = android.R.attr.radioButtonStyle)
    : AppCompatRadioButton(context, attrs, defStyle) {

    private var translateEnabled = true
    private var translationKey: String? = null

    init {
        // Skipped in the layout editor, so the preview never casts the application context to
        // TranslationsProvider.
        if (!isInEditMode) {
            val styledAttributes = context.obtainStyledAttributes(attrs, AppIds.Styleable.CustomTextView, defStyle, 0)
            try {

                translationKey = styledAttributes.getString(AppIds.Styleable.CustomTextView_tk)
                translateEnabled = styledAttributes.getBoolean(AppIds.Styleable.CustomTextView_translate, true)

                if (translationKey != null) {
                    applyTranslation()
                }
            } finally {
                styledAttributes.recycle()
            }
        }
    }

    fun applyTranslation() {
        if (translateEnabled) {
            if (translationKey != null) {
                setTranslationKey(translationKey!!)
            }
        }
    }

    fun setTranslationKey(key: String) {
        text = (context.applicationContext as TranslationsProvider).translations.translate(key)
    }
}
