/*
 * Holds one heading level's text scale, colour and optional typeface; setScale stores a display
 * scale that starts at -1.
 */
package app.ui.heading

import android.graphics.Color
import android.graphics.Typeface
import androidx.annotation.ColorInt

class TextConfig @JvmOverloads constructor(val textScale: Float = -1f, @get:ColorInt val textColor: Int = Color.WHITE, val typeface: Typeface? = null) {
    private var scale = -1f

    fun setScale(scale: Float) {
        this.scale = scale
    }

}
