/*
 * A ViewPager that ignores touch swiping and touch interception while shouldScroll is false. Page
 * changes made in code, such as setCurrentItem, still work.
 */
package com.brisavia.consumerapp.ui.classifieds.onboarding

import android.content.Context
import android.support.v4.view.ViewPager
import android.util.AttributeSet
import android.view.MotionEvent

class ClassifiedsOnboardingViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet) :
    ViewPager(context, attrs) {

    /**
     * Starts false, so swiping is off until it is enabled.
     */
    var shouldScroll = false

    override fun onTouchEvent(ev: MotionEvent): Boolean {
        return shouldScroll && super.onTouchEvent(ev)
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return shouldScroll && super.onInterceptTouchEvent(ev)
    }

}
