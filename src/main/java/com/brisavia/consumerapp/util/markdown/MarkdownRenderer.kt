/*
 * Renders markdown text into a TextView with the app's colours, fonts and heading styles, and
 * routes embedded images through the injected AsyncDrawable.Loader. Colours, dimensions and fonts
 * are resolved once from the context when the renderer is built. render() sets the TextView's base
 * colour and font, then builds a fresh Markwon configuration from a MarkdownTheme and the loader
 * on every call.
 */
package com.brisavia.consumerapp.util.markdown

import android.content.Context
import android.support.v4.content.ContextCompat
import android.support.v4.content.res.ResourcesCompat
import android.widget.TextView
import es.compramostucoche.androidapp.R
import ru.noties.markwon.Markwon
import ru.noties.markwon.SpannableConfiguration
import ru.noties.markwon.spans.AsyncDrawable
import vendor.markdown.core.render.MarkdownTheme
import app.ui.heading.HeadingConfig
import app.ui.heading.TextConfig

class MarkdownRenderer(private val context: Context,
                       private val asyncDrawableLoader: AsyncDrawable.Loader) {

    /**
     * Resolved once at construction, so resource changes after that are not picked up by this
     * instance.
     */
    private val titleColor = ContextCompat.getColor(context, R.color.twilight_blue)
    private val bodyColor = ContextCompat.getColor(context, R.color.dark_grey)
    private val linkColor = ContextCompat.getColor(context, R.color.duck_egg_blue)
    private val headingTextSize = context.resources.getDimensionPixelSize(R.dimen.mkdown_heading_2)
    private val semiboldTypeface = ResourcesCompat.getFont(context, R.font.opensans_semibold)
    private val regularTypeface = ResourcesCompat.getFont(context, R.font.opensans_regular)

    fun render(txtMarkDown: TextView, payload: String) {
        // Base colour and font are set before Markwon applies its spans, which take heading and
        // link styling from the theme built below.
        txtMarkDown.setTextColor(bodyColor)
        txtMarkDown.typeface = regularTypeface
        Markwon.setMarkdown(
            txtMarkDown,
            createConfiguration(),
            payload
        )
    }

    /**
     * Heading levels 1-3 use the semibold font; levels 4-6 use the regular one.
     */
    private fun createTheme(): HeadingConfig = HeadingConfig(
        h1Config = TextConfig(1.1f, titleColor, semiboldTypeface),
        h2Config = TextConfig(1.1f, bodyColor, semiboldTypeface),
        h3Config = TextConfig(1f, titleColor, semiboldTypeface),
        h4Config = TextConfig(1f, bodyColor, regularTypeface),
        h5Config = TextConfig(1f, bodyColor, regularTypeface),
        h6Config = TextConfig(1f, bodyColor, regularTypeface)
    )

    private fun createConfiguration(): SpannableConfiguration {
        // Heading styles are scaled with the screen density; bullet width is read as a float pixel
        // dimension and truncated to whole pixels, so 6.75 px becomes 6.
        val theme = MarkdownTheme.builder(context)
            .headings(createTheme(), context.resources.displayMetrics.density)
            .headingColor(titleColor)
            .bulletWidth(context.resources.getDimension(R.dimen.bullet_width).toInt())
            .textColor(bodyColor)
            .headingBreakColor(titleColor)
            .linkColor(linkColor)
            .headingTextSize(headingTextSize)
            .build()

        // The loader passed to the constructor handles every image the markdown references.
        return SpannableConfiguration.builder(context)
            .theme(theme)
            .asyncDrawableLoader(asyncDrawableLoader)
            .build()
    }
}
