/*
 * Hosts the image pager, an empty-state image, an image count label and the page indicator, all
 * inflated from one layout, and ties them together. Layout attributes set the colours and the
 * placeholder and error drawables once, at construction. setImages then either switches to the
 * empty state or installs a new ImagePagerAdapter that uses those drawables. One page-change
 * listener keeps the count label and the indicator in step with the pager.
 */
package com.brisavia.gallery.gallery

import android.content.Context
import android.graphics.drawable.Drawable
import android.support.constraint.ConstraintLayout
import android.support.v4.content.ContextCompat
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView
import com.brisavia.gallery.R
import com.brisavia.gallery.gallery.pager.InfiniteViewPager
import com.brisavia.gallery.util.hide
import com.brisavia.gallery.util.show
import java.util.Locale

class GalleryView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyleAttr: Int = 0
): ConstraintLayout(context, attrs, defStyleAttr) {

  /**
   * Read from attributes at construction and passed to the adapter only when setImages runs.
   */
  private var placeholderDrawable: Drawable? = null
  private var errorDrawable: Drawable? = null
  /**
   * Kept in a field so the single listener reads the format from the latest setImages call.
   */
  private var currentImageCountFormat: String = IMAGE_COUNT_FORMAT
  /**
   * Stops setImages from adding another page-change listener on each call.
   */
  private var isPageChangeListenerAdded = false

  init {
    // Inflation must come first because applyAttributes looks up the child views it creates.
    inflate(context, R.layout.view_image_pager, this)

    if (!isInEditMode) {
      applyAttributes(attrs)
    }
  }

  private fun applyAttributes(attrs: AttributeSet?) {
    val a = context.obtainStyledAttributes(attrs, R.styleable.GalleryView)
    try {
      val isIndicatorEnabled = a.getBoolean(R.styleable.GalleryView_indicatorEnabled, true)
      val indicatorColor  = a.getColor(R.styleable.GalleryView_indicatorColor, ContextCompat.getColor(context, R.color.dusty_orange))
      val galleryBackgroundColor = a.getColor(R.styleable.GalleryView_backgroundColor, ContextCompat.getColor(context, R.color.grey_dark))
      val emptyImageDrawable = a.getDrawable(R.styleable.GalleryView_emptySrc)

      placeholderDrawable = a.getDrawable(R.styleable.GalleryView_placeholderSrc)
      errorDrawable = a.getDrawable(R.styleable.GalleryView_errorSrc)

      val indicator = findViewById<GalleryPagerIndicatorView>(R.id.galleryPagerIndicator)
      if (isIndicatorEnabled) {
        indicator.setIndicatorColor(indicatorColor)
        indicator.show()
      } else {
        indicator.hide()
      }

      findViewById<InfiniteViewPager>(R.id.vpImages).setBackgroundColor(galleryBackgroundColor)
      findViewById<ImageView>(R.id.emptyView).setBackgroundColor(galleryBackgroundColor)
      findViewById<ImageView>(R.id.emptyView).setImageDrawable(emptyImageDrawable)
    } finally {
      a.recycle()
    }
  }

  fun setImages(
    photoUrls: List<String>,
    placeholderLayoutId: Int? = null,
    noImagesFormat: String = NO_IMAGES_FORMAT,
    imageCountFormat: String = IMAGE_COUNT_FORMAT,
    fitMode: ImageFitMode? = null,
    clickListener: (Int) -> Unit = {},
    firstImageLoadedListener: () -> Unit = {}
  ) {
    // For an empty list, the indicator is reset, the pager is hidden and the label shows
    // noImagesFormat with 0. firstImageLoadedListener fires at once because nothing will load.
    if (photoUrls.isEmpty()) {
      findViewById<GalleryPagerIndicatorView>(R.id.galleryPagerIndicator).reset()
      findViewById<InfiniteViewPager>(R.id.vpImages).hide()
      findViewById<ImageView>(R.id.emptyView).show()
      findViewById<TextView>(R.id.tvImageCount).text = String.format(Locale.getDefault(), noImagesFormat, 0)
      firstImageLoadedListener()
    } else {
      findViewById<ImageView>(R.id.emptyView).hide()
      findViewById<InfiniteViewPager>(R.id.vpImages).show()
      findViewById<InfiniteViewPager>(R.id.vpImages).apply {
        isDrawingCacheEnabled = true
        currentImageCountFormat = imageCountFormat
        if (!isPageChangeListenerAdded) {
          isPageChangeListenerAdded = true
          // Position is zero-based, so position 0 of 5 pages with "%d/%d" shows "1/5".
          addPageChangeListener { position, pagerCount ->
            this@GalleryView.findViewById<TextView>(R.id.tvImageCount).text =
                String.format(Locale.getDefault(), currentImageCountFormat, position + 1, pagerCount)
            this@GalleryView.findViewById<GalleryPagerIndicatorView>(R.id.galleryPagerIndicator).setPositionAndCount(position, pagerCount)
          }
        }
        // Each non-empty call builds a fresh adapter, which replaces the one for any earlier list.
        adapter = ImagePagerAdapter(
          photoUrls,
          fitMode,
          placeholderLayoutId,
          placeholderDrawable,
          errorDrawable,
          clickListener,
          firstImageLoadedListener
        )
      }
    }
  }

  fun setPosition(position: Int) {
    // The position goes straight to the pager; no range check is done here.
    findViewById<InfiniteViewPager>(R.id.vpImages).currentItem = position
  }

  companion object {
    private const val NO_IMAGES_FORMAT = "%d"
    private const val IMAGE_COUNT_FORMAT = "%d/%d"
  }
}
