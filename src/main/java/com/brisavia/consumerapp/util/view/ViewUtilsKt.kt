/*
 * Kotlin extension helpers for Android views. They cover visibility, inflation, walking the view
 * tree, re-translating custom widgets, layout animations and listeners, Glide image loading,
 * swipe-refresh control and a vertical containment check. getAllDescendants supplies
 * refreshCustomViews, and several helpers build on show and hide. None of them keeps state; each
 * acts only on its receiver.
 */
package com.brisavia.consumerapp.util.view

import android.graphics.Rect
import android.os.Build
import android.support.annotation.AnimRes
import android.support.annotation.LayoutRes
import android.support.v4.widget.SwipeRefreshLayout
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.SimpleItemAnimator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.TextView

import com.brisavia.consumerapp.ui.views.widgets.CustomButton
import com.brisavia.consumerapp.ui.views.widgets.CustomEditText
import com.brisavia.consumerapp.ui.views.widgets.CustomRadioButton
import com.brisavia.consumerapp.ui.views.widgets.CustomTextView
import com.brisavia.consumerapp.util.image.GlideUtils
import com.brisavia.consumerapp.util.ui.TextViewLineLimiter

import es.compramostucoche.androidapp.R

fun View.show() {
    visibility = View.VISIBLE
}

fun View.hide() {
    visibility = View.GONE
}

fun View.makeInvisible() {
    visibility = View.INVISIBLE
}

fun View.isVisible(): Boolean {
    return visibility == View.VISIBLE
}

fun View.isGone(): Boolean {
    return visibility == View.GONE
}

fun View.setScale(scale: Float) {
    scaleX = scale
    scaleY = scale
}

/**
 * Passes the parent so its layout params apply, but does not attach the new view.
 */
fun ViewGroup.inflateView(@LayoutRes layoutRes: Int): View =
    LayoutInflater.from(context).inflate(layoutRes, this, false)

val ViewGroup.childViews: List<View>
    get() = (0 until childCount).map { i -> getChildAt(i) }

/**
 * Walks the tree depth-first and returns only leaf views; ViewGroups themselves are never in the
 * result.
 */
fun ViewGroup.getAllDescendants(): List<View> {
    return childViews.flatMap { child ->
        if (child is ViewGroup) child.getAllDescendants() else listOf(child)
    }
}

/**
 * Only the four custom widget types re-apply their translations; any other view is skipped.
 */
fun ViewGroup.refreshCustomViews() {
    getAllDescendants().forEach { child ->
        when (child) {
            is CustomTextView -> child.applyTranslation()
            is CustomEditText -> child.applyTranslation()
            is CustomButton -> child.applyTranslation()
            is CustomRadioButton -> child.applyTranslation()
        }
    }
}

/**
 * Applies the line limits first so that the requested layout pass measures the text with the new
 * limits.
 */
fun ViewGroup.refreshLayout() {
    TextViewLineLimiter().apply { applyLineLimit(this@refreshLayout) }
    requestLayout()
    invalidate()
}

fun ViewGroup.runLayoutAnimation(@AnimRes animationId: Int) {
    val controller = AnimationUtils.loadLayoutAnimation(context, animationId)
    layoutAnimation = controller
    scheduleLayoutAnimation()
}

fun ImageView.loadImage(imageUrl: String, placeholder: Int = 0) {
    GlideUtils.getRequestManager(context)
        .load(imageUrl)
        .centerCrop()
        .placeholder(placeholder)
        .into(this)
}

/**
 * Unlike loadImage, this caches the fetched source data on disk and cross-fades the image in.
 */
fun ImageView.loadImageWithDiskCache(imageUrl: String, placeholder: Int = 0) {
    GlideUtils.getRequestManager(context)
        .load(imageUrl)
        .crossFade()
        .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.DATA)
        .placeholder(placeholder)
        .centerCrop()
        .into(this)
}

/**
 * Blank or whitespace-only text hides the view and leaves its previous text in place.
 */
fun TextView.setTextOrHide(text: String) {
    if (text.isNotBlank()) {
        show()
        this.text = text
    } else {
        hide()
    }
}


fun ViewGroup.addLayoutListener(listener: ViewTreeObserver.OnGlobalLayoutListener) {
    viewTreeObserver.addOnGlobalLayoutListener(listener)
}

/**
 * The listener-removal method was renamed at API 16; older devices use the earlier name.
 */
fun ViewGroup.removeLayoutListener(listener: ViewTreeObserver.OnGlobalLayoutListener) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
        viewTreeObserver.removeOnGlobalLayoutListener(listener)
    } else {
        viewTreeObserver.removeGlobalOnLayoutListener(listener)
    }
}


/**
 * Calls setRefreshing(false) only while a refresh is shown.
 */
fun SwipeRefreshLayout.stopRefreshing() {
    if (isRefreshing) {
        setRefreshing(false)
    }
}

fun SwipeRefreshLayout.enableSwipe() {
    isEnabled = true
}

fun SwipeRefreshLayout.disableSwipe() {
    isEnabled = false
}

/**
 * The cast needs the current animator to be a SimpleItemAnimator; otherwise it throws.
 */
fun RecyclerView.disableItemAnimations() {
    (itemAnimator as SimpleItemAnimator).setSupportsChangeAnimations(false)
    itemAnimator = null
}

fun View.fadeIn() {
    show()
    startAnimation(AnimationUtils.loadAnimation(context, R.anim.fade_in))
}

/**
 * Uses the container's drawing rect, which includes its scroll offset. For example, a container
 * scrolled by 100 with height 500 gives the range 100 to 600, and a view with top and y at 150 and
 * height 200 ends at 350, so the result is true.
 */
fun View.isInsideVertically(container: ViewGroup): Boolean {
    val scrollBounds = Rect()
    container.getDrawingRect(scrollBounds)
    // This local shadows the view's height and holds its bottom edge: its y position plus its
    // height.
    val height = y + height
    return scrollBounds.top < top && scrollBounds.bottom > height
}
