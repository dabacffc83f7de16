/*
 * Shows three dots that pulse one after another as a progress indicator. Reading the attributes
 * creates the dots, places them side by side and makes this view their drawable callback.
 * Attaching to a window builds an AnimatorSet that animates each dot's radius, and detaching
 * cancels it. Each animation frame invalidates the view, and onDraw paints every dot. In edit mode
 * no dots are created, so nothing is drawn or animated.
 */
package com.brisavia.consumerapp.ui.views.progress

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.support.v4.content.ContextCompat
import android.util.AttributeSet
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import com.brisavia.consumerapp.AppIds
import es.compramostucoche.androidapp.R
import kotlin.jvm.JvmOverloads

class DotProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttrs: Int = 0
) :
    View(context, attrs, defStyleAttrs) {

    private companion object {
        const val DOTS_COUNT = 3
    }

    private val dots = ArrayList<DotDrawable>(DOTS_COUNT)
    private val animators = ArrayList<Animator>(DOTS_COUNT)

    private var animatorSet = AnimatorSet()
    private val updateListener = object : ValueAnimator.AnimatorUpdateListener {
        override fun onAnimationUpdate(animation: ValueAnimator) {
            invalidate()
        }
    }

    @SuppressLint("ResourceAsColor")
    private var dotColor: Int = ContextCompat.getColor(context, R.color.colorPrimary)

    init {
        if (!isInEditMode) {
            readAttributes(attrs)
        }
    }

    private fun readAttributes(attrs: AttributeSet?) {
        val ta = context.obtainStyledAttributes(attrs, AppIds.Styleables.DotProgressBar)
        try {
            // Reads the first attribute of the styleable, falling back to gray, and recycles the
            // typed array even if reading throws.
            dotColor = ta.getColor(0, Color.GRAY)
        } finally {
            ta.recycle()
        }

        for (i: Int in 0..DOTS_COUNT - 1) {
            val dot = DotDrawable(dotColor, 10f)
            // The callback lets each dot's invalidateSelf reach this view, which accepts it
            // through verifyDrawable.
            dot.callback = this
            dots.add(dot)
        }
        layoutDots()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The size is fixed whatever the measure specs say: 20 * 3 + 60 + 30 = 150 px wide and 50
        // px high.
        val dot_size = 20f
        val spacing = 60f
        val padding = 30f
        val height = 50f
        setMeasuredDimension(
            (dot_size * DOTS_COUNT + spacing + padding).toInt(), height.toInt()
        )
    }

    override fun onDraw(canvas: Canvas) {
        dots.forEach {
            it.draw(canvas)
        }
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        layoutDots()
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        startAnimations()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        stopAnimations()
    }

    override fun verifyDrawable(who: Drawable): Boolean {
        return dots.contains(who) || super.verifyDrawable(who)
    }

    private fun layoutDots() {
        // Three 20 px slots, 50 px apart: 15..35, 65..85 and 115..135, each 50 px tall, so the dot
        // centers fall at x 25, 75 and 125, y 25.
        var left = 15
        var right = 35

        for (dot in dots) {
            dot.setBounds(left, 0, right, 50)
            left += 50
            right += 50
        }
    }

    private fun startAnimations() {
        if (dots.isEmpty()) {
            return
        }
        val postAnimators : MutableCollection<ObjectAnimator> = ArrayList<ObjectAnimator>(DOTS_COUNT * 3 + 1)

        for (i: Int in 0..DOTS_COUNT - 1) {
            // The radius goes from 10 to 25 and back over 900 ms. ObjectAnimator finds setRadius
            // by the property name.
            val firstGrowAnimator = ObjectAnimator.ofFloat(dots[i], "radius", 10f, 25f, 10f)
            firstGrowAnimator.duration = 900
            firstGrowAnimator.interpolator = AccelerateDecelerateInterpolator()
            // The delay is i / 2 * 900 ms, giving 0, 450 and 900 ms, so the dots pulse in a wave
            // and one round of the set lasts 1800 ms.
            firstGrowAnimator.startDelay = (i.toFloat() / 2 * 900 * 1.0f).toLong()
            firstGrowAnimator.addUpdateListener(updateListener)
            postAnimators.add(firstGrowAnimator)
        }
        animators.addAll(postAnimators)
        animatorSet = AnimatorSet()

        animatorSet.playTogether(animators)
        // Restart the set when it ends so the pulse loops.
        animatorSet.addListener(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
                animatorSet .start()
            }
        })
        animatorSet.start()
    }

    private fun stopAnimations() {
        // Listeners are removed before cancel, because cancelling ends the set and would otherwise
        // fire the restart listener.
        for (a: Animator in animators) {
            a.removeAllListeners()
        }
        // Clearing lets the next attach start again with exactly three animators.
        animators.clear()

        animatorSet.removeAllListeners()
        animatorSet.cancel()
    }

}
