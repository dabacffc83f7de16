/*
 * Text view that can fill its text from a translation key and can optionally underline it. Setting
 * translationKey, in XML through tk or in code, resolves the text right away through the
 * Application's TranslationManager. Unlike the other widgets, it has no flag to turn translation
 * off.
 */
package com.brisavia.consumerapp.ui.views.widgets

import android.content.Context
import android.graphics.Paint
import android.support.v7.widget.AppCompatTextView
import android.text.util.Linkify
import android.util.AttributeSet
import com.brisavia.consumerapp.AppIds

class CustomTextView @JvmOverloads constructor(context: Context,
                                               attrs: AttributeSet? = null,
                                               defStyle: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyle) {

    var translationKey: String? = null
        /**
         * JVM name changed to avoid a clash with setTranslationKey(String), which compiles to the
         * same signature.
         */
        @JvmName("updateTranslationKey") set(value) {
            field = value
            applyTranslation()
        }

    init {

        if (!isInEditMode) {
            context.obtainStyledAttributes(attrs, AppIds.Styleable.CustomTextView, defStyle, 0).apply {
                try {
                    val underLine = getBoolean(AppIds.Styleable.CustomTextView_underline_text, false)
                    translationKey = getString(AppIds.Styleable.CustomTextView_tk)

                    if (translationKey != null) {
                        applyTranslation()
                    }

                    if (underLine) {
                        // Adds the underline bit to the paint flags without clearing any flags
                        // already set.
                        paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
                    }

                } finally {
                    recycle()
                }
            }
        }
    }

    fun applyTranslation() {
        if (translationKey != null) {
            setTranslationKey(translationKey!!)
        }
    }

    fun setTranslationKey(key: String) {
        text = (context.applicationContext as TranslationsProvider).translations.translate(key)
    }

    /**
     * Enables auto-linking of web URLs, e-mail addresses and phone numbers.
     */
    fun enableAutoLinks() {
        // TextView applies the mask when text is set, so links appear only for text set after this
        // call.
        autoLinkMask = Linkify.WEB_URLS or Linkify.EMAIL_ADDRESSES or Linkify.PHONE_NUMBERS
    }
}
