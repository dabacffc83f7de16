/*
 * Holds a heading break's colour and stroke width; the width is multiplied by whatever factor
 * setScale last stored.
 */
package app.ui.heading

import android.graphics.Color
import androidx.annotation.ColorInt

class HeadingBreakConfig @JvmOverloads constructor(headingBreakStrokeWidth: Int = -1,
                                                    @get:ColorInt val headingBreakColor: Int = Color.TRANSPARENT) {
    private var scale = -1f
    private val strokeWidth: Float = headingBreakStrokeWidth.toFloat()

    fun setScale(scale: Float) {
        this.scale = scale
    }

    /**
     * For example, a width of 2 and a scale of 1.5 gives 3.
     */
    val scaledStrokeWidth: Float
        get() = strokeWidth * scale

}
