/*
 * Zoomable pager pages: each wraps a PhotoView loaded by Picasso with resource-id placeholder and
 * error images, an optional centred progress view, and a click callback reporting the photo index
 * reduced modulo the list size. A per-page scale listener tracks total zoom and stops the parent
 * pager from taking edge swipes while the image is zoomed. Unlike ImagePagerAdapter, a null fit
 * mode crops here.
 */
package com.brisavia.gallery.gallery

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.FrameLayout
import android.widget.ImageView
import com.brisavia.gallery.gallery.pager.InfinitePagerAdapter
import com.brisavia.gallery.util.hide
import uk.co.senab.photoview.PhotoView
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso
import kotlin.math.abs

internal class ZoomPagerAdapter(
    private val photoUrls: List<String>,
    private val fitMode: ImageFitMode?,
    private val layoutId: Int?,
    private val placeholderResId: Int?,
    private val errorResId: Int?,
    private val clickListener: (Int) -> Unit
) : InfinitePagerAdapter() {

    override val realCount get() = photoUrls.size

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        return createPageView(container, position)
    }

    private fun createPageView(container: ViewGroup, position: Int): View {
        // With 4 photos, position 9 maps to photo 1; the list must be non-empty, since the modulo
        // is by its size.
        val realPosition = position % realCount
        return FrameLayout(container.context).apply {
            val image = PhotoView(container.context)
            val progress = layoutId?.let { LayoutInflater.from(container.context).inflate(it, this, false) }
            addView(image, MATCH_PARENT, MATCH_PARENT)
            if (progress != null) {
                (progress.layoutParams as FrameLayout.LayoutParams).gravity = Gravity.CENTER
                addView(progress)
            }
            image.scaleType = ImageView.ScaleType.CENTER_INSIDE
            // Zoom is capped at 5x, with 3x as the medium level.
            image.maximumScale = 5f
            image.mediumScale = 3f
            Picasso
                .get()
                .load(photoUrls[realPosition])
                .fit()
                .noFade()
                .also {
                    // The when covers both sealed subtypes and null, so every request gets the
                    // scaling mode that fit() needs.
                    when (fitMode) {
                        null -> {
                            it.centerCrop()
                        }
                        is ImageFitMode.FitImageMode -> {
                            it.centerInside()
                        }
                        is ImageFitMode.CenterCropMode -> {
                            it.centerCrop()
                        }
                    }
                }
                .also {
                    // Resource ids are applied only when supplied; a null id leaves Picasso's
                    // default behaviour.
                    if (placeholderResId != null) {
                        it.placeholder(placeholderResId)
                    }
                    if (errorResId != null) {
                        it.error(errorResId)
                    }
                }
                .into(image, object : Callback {
                    // The progress view hides on both outcomes, so a failed load doesn't leave it
                    // spinning.
                    override fun onSuccess() {
                        progress?.hide()
                    }

                    override fun onError(exception: Exception?) {
                        progress?.hide()
                    }
                })
            // Accumulated zoom factor; while zoomed the parent pager must not take over edge swipes.
            var imageScale = 1f
            // Each event reports the change factor of that step, not the total, so multiplying
            // accumulates it: 2.0 then 0.5 brings the total back to 1.0.
            image.setOnScaleChangeListener { scale, _, _ ->
                imageScale *= scale
                image.setAllowParentInterceptOnEdge(!isZoomed(imageScale))
            }
            image.setOnClickListener {
                clickListener(realPosition)
            }
            // The frame attaches itself and is returned as the page key matched by
            // isViewFromObject.
            container.addView(this, MATCH_PARENT, MATCH_PARENT)
        }
    }

    /**
     * Scales within 1% of 1 count as unzoomed, absorbing float drift from repeated multiplication:
     * 1.005 is unzoomed, 1.02 is zoomed.
     */
    private fun isZoomed(scale: Float) = abs(1 - scale) >= 0.01f

    override fun destroyItem(container: ViewGroup, position: Int, any: Any) {
        // The page key is the view itself, so destroying a page only detaches it.
        container.removeView(any as View)
    }

    override fun isViewFromObject(view: View, any: Any) = view === any

}
