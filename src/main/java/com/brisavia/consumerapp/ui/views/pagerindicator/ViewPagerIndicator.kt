/*
 * Draws one dot per ViewPager page and marks the dot for the current page as selected.
 * setupWithViewPager must be called once the pager has its adapter: it registers this view as a
 * page listener and builds the dots from the adapter's count. After that, onPageSelected moves the
 * selected flag as pages change, and each dot's selector background shows that flag.
 */
package com.brisavia.consumerapp.ui.views.pagerindicator

import android.content.Context
import android.support.v4.view.ViewPager
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import com.brisavia.consumerapp.util.view.childViews
import es.compramostucoche.androidapp.R
import kotlin.jvm.JvmOverloads

class ViewPagerIndicator @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr), ViewPager.OnPageChangeListener {

    fun setupWithViewPager(viewPager: ViewPager) {
        viewPager.addOnPageChangeListener(this)

        // With no adapter set, no dots are added, but the listener stays registered.
        viewPager.adapter?.run {
            addDots(count, viewPager.currentItem)
        }
    }

    private fun addDots(dotCount: Int, selectedIndex: Int) {
        // A count of zero gives an empty range, so no dots are added.
        for (i in 0..(dotCount - 1)) {
            val dotHeight = context.resources.getDimension(R.dimen.dp8).toInt()
            val dotMargin = context.resources.getDimension(R.dimen.dp6).toInt()

            val dotView = TextView(getContext())

            dotView.width = dotHeight
            dotView.height = dotHeight
            dotView.setBackgroundResource(R.drawable.onboarding_dots_selector)

            val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            params.leftMargin = dotMargin

            dotView.layoutParams = params
            addView(dotView)
        }

        // Marks the pager's current page, if a dot exists for it.
        updateSelection(selectedIndex)
    }

    /**
     * Only the child at position is selected. A position past the last dot leaves every dot
     * unselected.
     */
    private fun updateSelection(position: Int) {
        childViews.forEachIndexed { index, view ->
            view.isSelected = index == position
        }
    }

    override fun onPageScrollStateChanged(state: Int) {

    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

    }

    override fun onPageSelected(position: Int) {
        updateSelection(position)
    }
}
