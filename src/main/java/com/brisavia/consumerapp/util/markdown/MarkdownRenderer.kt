package com.brisavia.consumerapp.util.markdown

import android.content.Context
import android.support.v4.content.ContextCompat
import android.support.v4.content.res.ResourcesCompat
import android.widget.TextView
import es.compramostucoche.androidapp.R
import vendor.markdown.core.Markdown
import vendor.markdown.core.SpannableConfiguration
import vendor.markdown.core.render.AsyncDrawable
import vendor.markdown.core.render.MarkdownTheme
import app.ui.heading.HeadingConfig
import app.ui.heading.TextConfig

/**
 * Renders markdown into a TextView with the app's colours, fonts and sizes; images are loaded
 * through the given loader.
 */
class MarkdownRenderer(private val context: Context,
                       private val asyncDrawableLoader: AsyncDrawable.Loader) {

    /**
     * Colours, sizes and fonts are resolved once, when the renderer is constructed.
     */
    private val titleColor = ContextCompat.getColor(context, R.color.twilight_blue)
    private val bodyColor = ContextCompat.getColor(context, R.color.dark_grey)
    private val linkColor = ContextCompat.getColor(context, R.color.duck_egg_blue)
    private val headingTextSize = context.resources.getDimensionPixelSize(R.dimen.mkdown_heading_2)
    private val semiboldTypeface = ResourcesCompat.getFont(context, R.font.opensans_semibold)
    private val regularTypeface = ResourcesCompat.getFont(context, R.font.opensans_regular)

    /**
     * Builds a fresh theme and configuration on every call.
     */
    fun render(txtMarkDown: TextView, payload: String) {
        Markdown.render(
            txtMarkDown,
            createConfiguration(),
            payload
        )
    }

    /**
     * Headings and both emphasis styles use the semibold font; quotes and list items use the
     * regular one.
     */
    private fun createTheme(): HeadingConfig = HeadingConfig(
        heading = TextConfig(1.1f, titleColor, semiboldTypeface),
        emphasis = TextConfig(1.1f, bodyColor, semiboldTypeface),
        strongEmphasis = TextConfig(1f, titleColor, semiboldTypeface),
        quote = TextConfig(1f, bodyColor, regularTypeface),
        listItem = TextConfig(1f, bodyColor, regularTypeface),
        orderedListItem = TextConfig(1f, bodyColor, regularTypeface)
    )

    private fun createConfiguration(): SpannableConfiguration {
        val theme = MarkdownTheme.builder(context)
            .headings(createTheme(), context.resources.displayMetrics.density)
            .headingColor(titleColor)
            .bulletWidth(context.resources.getDimension(R.dimen.bullet_width).toInt())
            .textColor(bodyColor)
            .headingBreakColor(titleColor)
            .linkColor(linkColor)
            .headingTextSize(headingTextSize)
            .typeface(regularTypeface!!)
            .build()

        return SpannableConfiguration.builder(context)
            .theme(theme)
            .asyncDrawableLoader(asyncDrawableLoader)
            .build()
    }
}
