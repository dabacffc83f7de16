/*
 * Supplies a fixed list of fragments to a ViewPager by position, and the page count is the list
 * size, so pages follow list order.
 */
package com.brisavia.consumerapp.ui.classifieds.onboarding

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter

class ClassifiedsOnboardingPagerAdapter(fragmentManager: FragmentManager, private val fragments: MutableList<Fragment>) :
    FragmentPagerAdapter(fragmentManager) {

    override fun getItem(position: Int): Fragment = fragments[position]

    override fun getCount(): Int = fragments.size

}
