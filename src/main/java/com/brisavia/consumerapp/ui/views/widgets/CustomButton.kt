/*
 * Button whose text comes from a translation lookup instead of a literal string. The key comes
 * from the tk XML attribute or from the translationKey property, and every assignment to that
 * property runs applyTranslation. When translation is enabled, applyTranslation asks the
 * Application's TranslationManager for the text.
 */
package com.brisavia.consumerapp.ui.views.widgets

import android.content.Context
import android.support.v7.widget.AppCompatButton
import android.util.AttributeSet
import com.brisavia.consumerapp.AppIds

class CustomButton @JvmOverloads constructor(context: Context,
                                             attrs: AttributeSet? = null,
                                             defStyle: Int = android.R.attr.buttonStyle
) : AppCompatButton(context, attrs, defStyle) {

    private var translateEnabled: Boolean = true
    var translationKey: String? = null
        /**
         * Renamed for the JVM so this setter does not clash with setTranslationKey(String) below,
         * which compiles to the same JVM signature.
         */
        @JvmName("updateTranslationKey") set(value) {
            field = value
            applyTranslation()
        }

    init {

        if (!isInEditMode) {
            val styledAttributes = context.obtainStyledAttributes(attrs, AppIds.Styleable.CustomTextView, defStyle, 0)
            try {
                // Read before the key so that the setter's applyTranslation already sees the flag
                // from XML.
                translateEnabled = styledAttributes.getBoolean(AppIds.Styleable.CustomTextView_translate, true)
                translationKey = styledAttributes.getString(AppIds.Styleable.CustomTextView_tk)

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
