package com.brisavia.gallery.gallery.pager

import android.content.Context
import android.support.v4.view.PagerAdapter
import android.support.v4.view.ViewPager
import android.util.AttributeSet
import android.view.MotionEvent

/**
 * The infinite [ViewPager] increases the count and takes care of total item count and actual
 * page count management. The starting position is added up with a high number like 1000 and the
 * we need to consider that offset value once dealing with proper index or position.
 */
class InfiniteViewPager @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ViewPager(context, attrs) {

    /**
     * An IllegalArgumentException from the base class is swallowed, and the touch is then not
     * intercepted.
     */
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        return try {
            super.onInterceptTouchEvent(ev)
        } catch (e: IllegalArgumentException) {
            // Nothing to do here
            false
        }
    }

    override fun setAdapter(adapter: PagerAdapter?) {
        super.setAdapter(adapter)
        // Lands on real item 0 in the middle of the virtual range, so the user can swipe both
        // ways.
        setCurrentItem(0)
    }

    fun addPageChangeListener(immediate: Boolean = true, listener: (position: Int, total: Int) -> Unit) {
        if (immediate) {
            reportPosition(listener, currentItem)
        }

        super.addOnPageChangeListener(object : OnPageChangeListener {
            override fun onPageScrollStateChanged(p0: Int) {}
            override fun onPageScrolled(p0: Int, p1: Float, p2: Int) {}
            override fun onPageSelected(position: Int) {
                // Reports currentItem rather than position, because position is the virtual page
                // index.
                reportPosition(listener, currentItem)
            }
        })
    }

    private fun reportPosition(listener: (Int, Int) -> Unit, position: Int) {
        val adapterCount = adapter?.let {
            (it as? InfinitePagerAdapter)?.realCount ?: it.count
        } ?: 0
        listener(position, adapterCount)
    }

    override fun setCurrentItem(item: Int) {
        setCurrentItem(item, false)
    }

    override fun setCurrentItem(item: Int, smoothScroll: Boolean) {
        adapter?.let {
            // With realCount 5, count is 10000 and the offset is 5000, so item 2 becomes page
            // 5002.
            val positionItem = if (it.count == 0) item else offsetAmount + item % it.count
            super.setCurrentItem(positionItem, smoothScroll)
        }
    }

    override fun getCurrentItem(): Int {
        return adapter?.let {
            if (it.count == 0) {
                return super.getCurrentItem()
            }
            if (it is InfinitePagerAdapter) {
                // The offset is a multiple of realCount, so page 5002 maps back to item 2.
                super.getCurrentItem() % it.realCount
            } else {
                super.getCurrentItem()
            }
        } ?: super.getCurrentItem()
    }

    private val offsetAmount: Int get() =
        adapter?.let {
            if (it.count == 0) 0 else (it as? InfinitePagerAdapter)?.let { it.count / 2 } ?: 0
        } ?: 0
}
