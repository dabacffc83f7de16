// Stand-in for the vendored Markwon fork's MarkdownTheme: hands on to ru.noties.markwon 2.0.1
package vendor.markdown.core.render

import android.content.Context
import android.graphics.Paint
import app.ui.heading.HeadingConfig
import ru.noties.markwon.spans.SpannableTheme

object MarkdownTheme {

    @JvmStatic
    fun builder(context: Context) = Builder(SpannableTheme.builderWithDefaults(context))

    class Builder(private val builder: SpannableTheme.Builder) {
        private var headingColor = 0
        private var headingTextSize = 0

        fun headings(config: HeadingConfig, density: Float) = apply {
            config.setScale(density)
            with(config) {
                builder.headingTextSizeMultipliers(floatArrayOf(h1Config.textScale, h2Config.textScale,
                    h3Config.textScale, h4Config.textScale, h5Config.textScale, h6Config.textScale))
                h1Config.typeface?.let { builder.headingTypeface(it) }
            }
        }

        fun headingColor(color: Int) = apply { headingColor = color }

        fun headingTextSize(size: Int) = apply { headingTextSize = size }

        fun textColor(color: Int) = apply { builder.listItemColor(color) }

        fun bulletWidth(width: Int) = apply { builder.bulletWidth(width) }

        fun headingBreakColor(color: Int) = apply { builder.headingBreakColor(color) }

        fun linkColor(color: Int) = apply { builder.linkColor(color) }

        // Markwon sizes headings relative to the body text and has no heading colour: headingTextSize is the
        // base its multipliers scale, and headingColor is set after its heading style.
        fun build(): SpannableTheme {
            val color = headingColor
            val size = headingTextSize.toFloat()
            return object : SpannableTheme(builder) {
                override fun applyHeadingTextStyle(paint: Paint, level: Int) {
                    paint.textSize = size
                    super.applyHeadingTextStyle(paint, level)
                    paint.color = color
                }
            }
        }
    }
}
