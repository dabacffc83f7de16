/*
 * Draws one filled bar showing which page of a pager is current. The view's width is split into
 * pageCount equal slots, and the slot at position is painted over the background colour. Callers
 * push new values through setPositionAndCount or reset, and both invalidate the view so that
 * onDraw repaints.
 */
package com.brisavia.gallery.gallery

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.support.v4.content.ContextCompat
import android.util.AttributeSet
import android.view.View
import com.brisavia.gallery.R

class GalleryPagerIndicatorView @JvmOverloads constructor(context: Context,
                                                          attrs: AttributeSet? = null,
                                                          defStyleAttr: Int = 0)
  : View(context, attrs, defStyleAttr) {

  private var position = 0
  private var pageCount = 0

  private val paint by lazy { Paint(Paint.ANTI_ALIAS_FLAG) }

  init {
    // In the layout editor the attributes are skipped, leaving the paint's default colour and no
    // background.
    if (!isInEditMode) {
      applyAttributes(attrs)
    }
  }

  /**
   * Falls back to the library's colour resources when the layout sets no indicator colours. The
   * typed array is recycled even if reading fails.
   */
  private fun applyAttributes(attrs: AttributeSet?) {
    val a = context.obtainStyledAttributes(attrs, R.styleable.GalleryPagerIndicator)
    try {
      val indicatorColor =
          a.getColor(R.styleable.GalleryPagerIndicator_indicatorColor, ContextCompat.getColor(context, R.color.dusty_orange))

      val indicatorBackgroundColor =
          a.getColor(R.styleable.GalleryPagerIndicator_indicatorBackground, ContextCompat.getColor(context, R.color.grey_light))

      setBackgroundColor(indicatorBackgroundColor)
      paint.color = indicatorColor
    } finally {
      a.recycle()
    }
  }

  override fun onDraw(canvas: Canvas) {
    super.onDraw(canvas)
    // Example: width 300, pageCount 3 and position 1 give a size of 100 and a rectangle from x 100
    // to 200 over the full height.
    val size = width.toFloat() / pageCount
    val left = size * position
    val right = left + size
    val bottom = height.toFloat()
    canvas?.drawRect(
      left, 0f, right, bottom, paint
    )
  }

  fun setIndicatorColor(color: Int) {
    paint.color = color
    invalidate()
  }

  fun setPositionAndCount(position: Int, pagerCount: Int) {
    this.position = position
    pageCount = pagerCount
    invalidate()
  }

  fun reset() {
    setPositionAndCount(0, 0)
  }
}
