/*
 * Hosts a two-page onboarding pager, with how-it-works first and customer reviews second, and
 * tracks a screen analytics event whenever a page is selected. Swiping stays off until the
 * how-it-works fragment reports that it is on its last page. While started, the activity listens
 * to NavigationManager and moves the pager forward on a finish event.
 */
package com.brisavia.consumerapp.ui.classifieds.onboarding

import android.app.Activity
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager

import com.brisavia.consumerapp.AppIds.ViewIds
import com.brisavia.consumerapp.data.analytics.events.AnalyticsEvent
import com.brisavia.consumerapp.data.analytics.events.EmptyEvent
import com.brisavia.consumerapp.data.analytics.events.OnboardingFourthScreenEvent
import com.brisavia.consumerapp.data.analytics.events.OnboardingThirdScreenEvent
import com.brisavia.consumerapp.ui.base.BaseActivity
import com.brisavia.consumerapp.ui.base.BaseViewModel
import com.brisavia.consumerapp.ui.classifieds.onboarding.howitworks.ClassifiedsOnboardingHowItWorksFragment
import com.brisavia.consumerapp.ui.classifieds.onboarding.howitworks.OnLastPageListener
import com.brisavia.consumerapp.ui.classifieds.onboarding.howitworks.reviews.ClassifiedsOnboardingCustomerReviewsFragment
import com.brisavia.consumerapp.util.ErrorLogger
import com.brisavia.consumerapp.util.navigation.NavigationEvent2
import com.brisavia.consumerapp.util.navigation.NavigationEvent
import com.brisavia.consumerapp.util.navigation.NavigationManager

import es.compramostucoche.androidapp.R

import javax.inject.Inject

class ClassifiedsOnboardingActivity : BaseActivity<ClassifiedsOnboardingViewModel>(), ErrorLogger {

    @Inject
    lateinit var navigator: NavigationManager

    /**
     * Only a NextNavigationEvent carrying NavigateFinish moves the pager; other events are
     * ignored. The target index is the pager's child view count. ViewPager clamps any index past
     * the end to the last page, so with two pages an index of 1 or more lands on reviews.
     */
    private val pageObserver = Observer<NavigationEvent> { navigationEvent ->
        if (navigationEvent is NavigationEvent.NextNavigationEvent && navigationEvent.navigationAction is NavigationEvent2.NavigateFinish) {
            val pager = findViewById<ClassifiedsOnboardingViewPager>(ViewIds.onboardingPagesPager)
            pager.setCurrentItem(pager.childCount, true)
        }
    }

    override fun createViewModel(): ClassifiedsOnboardingViewModel = observeToolbarTitle()

    override val layoutId get() = R.layout.activity_classifieds_onboarding

    override val screenEvent: AnalyticsEvent get() = EmptyEvent

    /**
     * Turns touch swiping on only while the how-it-works fragment is on its last page; the ?.
     * skips this when no pager is found.
     */
    private val lastPageListener = object : OnLastPageListener {
        override fun onLastPageChanged(isLast: Boolean) {
            findViewById<ClassifiedsOnboardingViewPager>(ViewIds.onboardingPagesPager)?.shouldScroll = isLast
        }
    }

    /**
     * Hooks the listener onto any how-it-works fragment that gets attached, including one the
     * fragment manager restores rather than the one built in removeToolbarObserver.
     */
    override fun onAttachFragment(fragment: Fragment) {
        super.onAttachFragment(fragment)
        if (fragment is ClassifiedsOnboardingHowItWorksFragment) fragment.setLastPageListener(lastPageListener)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        removeToolbarObserver()
    }

    override fun onStart() {
        super.onStart()
        // Observing only between onStart and onStop avoids stacking a duplicate registration on
        // each restart.
        navigator.observe(this, pageObserver)
    }

    override fun onStop() {
        super.onStop()
        navigator.removeObserver(pageObserver)
    }

    /**
     * Returns the activity-scoped ClassifiedsOnboardingViewModel from ViewModelProviders, so the
     * same instance survives configuration changes.
     */
    protected fun observeToolbarTitle() =
        ViewModelProviders.of(this, viewModelFactory).get(ClassifiedsOnboardingViewModel::class.java)

    /**
     * Builds the adapter with how-it-works first and reviews second, attaches it to the pager, and
     * tracks each page selection. It runs after super.onCreate because findViewById needs the
     * inflated layout to find the pager.
     */
    private fun removeToolbarObserver() {
        supportFragmentManager?.run {
            val pager = findViewById<ClassifiedsOnboardingViewPager>(ViewIds.onboardingPagesPager)
            val onboardingFragment = ClassifiedsOnboardingHowItWorksFragment.newInstance().apply {
                setLastPageListener(lastPageListener)
            }
            val adapter = ClassifiedsOnboardingPagerAdapter(supportFragmentManager, mutableListOf(onboardingFragment,
                    ClassifiedsOnboardingCustomerReviewsFragment.newInstance()))

            pager.adapter = adapter
            pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                    // Left empty on purpose
                }

                override fun onPageSelected(position: Int) {
                    // getItem returns the fragment from the adapter's list, and here it is used
                    // only to check its type.
                    val pagerAdapter = pager.adapter as ClassifiedsOnboardingPagerAdapter
                    val currentfragment = pagerAdapter.getItem(position)
                    if (currentfragment is ClassifiedsOnboardingCustomerReviewsFragment)
                        trackEvent(OnboardingFourthScreenEvent)
                    else if (currentfragment is ClassifiedsOnboardingHowItWorksFragment)
                        trackEvent(OnboardingThirdScreenEvent)
                }

                override fun onPageScrollStateChanged(state: Int) {
                    // Left empty on purpose
                }

            })
        }
    }

    private fun trackEvent(event: AnalyticsEvent) :Unit = analyticsSender.trackScreen(event, this)

    companion object {
        @JvmStatic
        fun start(callingActivity: Activity) {
            val intent = Intent(callingActivity, ClassifiedsOnboardingActivity::class.java)
            // The result comes back to callingActivity's onActivityResult under request code 1234.
            callingActivity.startActivityForResult(intent, 1234)
        }
    }

}
