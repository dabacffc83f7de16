package com.brisavia.gallery.gallery.pager

import android.support.v4.view.PagerAdapter
import android.view.ViewGroup

/**
 * Extending these infinite [PagerAdapter] will give the power of [InfiniteViewPager]
 */
abstract class InfinitePagerAdapter : PagerAdapter() {

    abstract val realCount: Int

    // XXX somehow fix these ugly values
    override fun getCount(): Int = if (realCount == 0) 0 else realCount * 2 * 1000

    /**
     * Count is realCount times 2000; both calls reduce the virtual position modulo realCount
     * before passing it on.
     */
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val virtualPosition = position % realCount
        return super.instantiateItem(container, virtualPosition)
    }

    override fun destroyItem(container: ViewGroup, position: Int, any: Any) {
        super.destroyItem(container, position % realCount, any)
    }
}
