/*
 * Draws a filled, anti-aliased circle centered in its bounds, with a radius that can change at
 * runtime so an animator can pulse it. Each setter updates the paint or the radius and calls
 * invalidateSelf, which asks the drawable's callback, the hosting view, to redraw.
 */
package com.brisavia.consumerapp.ui.views.progress

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import android.support.annotation.Keep

internal class DotDrawable(dotColor: Int, startRadius: Float) : Drawable() {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var radius: Float = startRadius

    init {
        with(paint) {
            style = Paint.Style.FILL
            strokeJoin = Paint.Join.ROUND
            strokeCap = Paint.Cap.ROUND
            color = dotColor
        }
    }

    /**
     * Only the center of the bounds is used; their width and height do not limit the radius.
     */
    override fun draw(canvas: Canvas) {
        canvas.drawCircle(bounds.centerX().toFloat(), bounds.centerY().toFloat(), radius, paint)
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
        invalidateSelf()
    }

    override fun setColorFilter(cf: ColorFilter?) {
        paint.colorFilter = cf
        invalidateSelf()
    }

    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }

    // Called by the "radius" ObjectAnimator through reflection.
    @Keep
    fun setRadius(radius: Float) {
        this.radius = radius
        invalidateSelf()
    }
}
