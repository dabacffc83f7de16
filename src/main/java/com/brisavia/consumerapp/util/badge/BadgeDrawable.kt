/*
 * Draws the navigation drawer arrow icon with a short text label beneath it. Callers set the icon
 * color, the text color and the text. draw shifts the canvas up by the text height, draws the
 * icon, then centres the text below the icon's intrinsic height.
 */
package com.brisavia.consumerapp.util.badge

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.support.v7.graphics.drawable.DrawerArrowDrawable

import es.compramostucoche.androidapp.R

class BadgeDrawable(context: Context) : DrawerArrowDrawable(context) {

    private var backgroundColor = R.color.white
    private var textColor = context.resources.getColor(R.color.white)

    private var text = ""

    init {
        setBackgroundColor(context.resources.getColor(R.color.white))
    }

    fun setBackgroundColor(backgroundColor: Int) {
        setColor(backgroundColor)
    }

    fun setTextColor(color: Int) {
        textColor = color
    }

    fun setText(text: String) {
        this.text = text
    }

    override fun draw(canvas: Canvas) {

        val textPaint = Paint().apply {
            color = textColor
            isAntiAlias = true
            // The text is a third of the icon height, so a 72px icon gets 24px text.
            textSize = (intrinsicHeight / 3).toFloat()
        }

        val textRect = Rect()
        textPaint.getTextBounds(text, 0, text.length, textRect)
        // Bounds are measured from the baseline, so top is negative. For example, top -18 and
        // bottom 5 give -23, which lifts the icon by the full text height.
        val lowerBound = textRect.top - textRect.bottom

        // Shift the drawable up so the text fits below it
        canvas?.translate(0F, lowerBound.toFloat())

        super.draw(canvas)

        // shr 1 halves the leftover width, which centres the text horizontally.
        val x = ((intrinsicWidth - textRect.width()) shr 1).toFloat()
        // The baseline sits three quarters of the text height below the icon. A 23px text height
        // gives 69 shr 2 = 17.
        val y = (intrinsicHeight + (textRect.height() * 3 shr 2)).toFloat()


        canvas?.drawText(text, x, y, textPaint)

    }
}
