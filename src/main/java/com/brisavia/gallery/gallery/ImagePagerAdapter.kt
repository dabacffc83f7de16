/*
 * Builds pages for an endlessly scrolling photo pager: each page is a FrameLayout holding an
 * ImageView filled by Picasso, plus an optional centred progress view hidden when loading succeeds
 * or fails. Pager positions are reduced modulo the photo count, so clicks report the real photo
 * index. A one-shot flag makes the first-image callback fire once, the first time photo 0 finishes
 * loading either way.
 */
package com.brisavia.gallery.gallery

import android.graphics.drawable.Drawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.FrameLayout
import android.widget.ImageView
import com.brisavia.gallery.gallery.pager.InfinitePagerAdapter
import com.brisavia.gallery.util.hide
import com.squareup.picasso.Callback
import com.squareup.picasso.Picasso

internal class ImagePagerAdapter(
    private val photoUrls: List<String>,
    private val fitMode: ImageFitMode?,
    private val placeholderLayoutId: Int?,
    private val placeholderDrawable: Drawable?,
    private val errorDrawable: Drawable?,
    private val clickListener: (Int) -> Unit,
    private val firstImageLoadedListener: () -> Unit
) : InfinitePagerAdapter() {

    /**
     * Set once the first-image callback has run, so a page for photo 0 built again later doesn't
     * fire it twice.
     */
    private var firstImageShown = false

    override val realCount get() = photoUrls.size

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        return createPageView(container, position)
    }

    private fun createPageView(container: ViewGroup, position: Int): View {
        // Positions may exceed the list size; with 3 photos, position 7 maps to photo 1. The list
        // must be non-empty, since the modulo is by its size.
        val realIndex = position % realCount
        return FrameLayout(container.context).apply {
            val image = ImageView(container.context)
            // Inflated with the frame as parent but not attached, so it gets
            // FrameLayout.LayoutParams, which the gravity cast below relies on.
            val progress = placeholderLayoutId?.let { LayoutInflater.from(container.context).inflate(it, this, false) }
            addView(image, MATCH_PARENT, MATCH_PARENT)
            if (progress != null) {
                (progress.layoutParams as FrameLayout.LayoutParams).gravity = Gravity.CENTER
                addView(progress)
            }
            image.scaleType = ImageView.ScaleType.CENTER_INSIDE
            Picasso
                .get()
                .load(photoUrls[realIndex])
                .fit()
                .noFade().apply {
                    // A null fit mode behaves like FitImageMode here; fit() needs centerInside or
                    // centerCrop to scale the photo to the view's bounds.
                    when (fitMode) {
                        null -> {
                            centerInside()
                        }
                        is ImageFitMode.FitImageMode -> {
                            centerInside()
                        }
                        is ImageFitMode.CenterCropMode -> {
                            centerCrop()
                        }
                    }
                }
                .also {
                    // Placeholder and error drawables are set only when supplied, through bound
                    // method references on the request.
                    placeholderDrawable?.also(it::placeholder)
                    errorDrawable?.also(it::error)
                }
                .into(image, object : Callback {
                    override fun onSuccess() {
                        // A failed load also counts, so the listener fires even when the first
                        // photo can't be loaded.
                        notifyFirstImageLoaded(realIndex)
                        progress?.hide()
                    }

                    override fun onError(exception: Exception?) {
                        notifyFirstImageLoaded(realIndex)
                        progress?.hide()
                    }
                })
            image.setOnClickListener {
                clickListener(realIndex)
            }
            // The frame adds itself to the container and is returned as the page key, which
            // isViewFromObject matches by identity.
            container.addView(this, MATCH_PARENT, MATCH_PARENT)
        }
    }

    private fun notifyFirstImageLoaded(index: Int) {
        if (!firstImageShown && index == 0) {
            firstImageLoadedListener()
            firstImageShown = true
        }
    }

    override fun destroyItem(container: ViewGroup, position: Int, any: Any) {
        // The page key is the view itself, so destroying a page is just detaching it.
        container.removeView(any as View)
    }

    override fun isViewFromObject(view: View, any: Any) = view === any

}
