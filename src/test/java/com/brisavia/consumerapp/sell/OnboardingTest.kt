/*
 * Runs the classifieds onboarding that the sell options start for result, and checks its two
 * pagers, its buttons and how it finishes. startOnboarding reaches that request from the drawer.
 * Robolectric only records started activities, so each test builds the onboarding itself from the
 * captured intent. click taps a view and then steps the looper 300 ms, so page changes settle
 * before the next assertion.
 */
package com.brisavia.consumerapp.sell

import android.app.Activity
import android.support.v4.view.ViewPager
import android.view.View
import android.widget.TextView
import com.brisavia.consumerapp.runLooper
import com.brisavia.consumerapp.ui.carlead.CarLeadCreationFragment
import com.brisavia.consumerapp.ui.classifieds.onboarding.ClassifiedsOnboardingActivity
import com.brisavia.consumerapp.ui.home.MainActivity
import es.compramostucoche.androidapp.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowActivity

/** The "how it works" pages, then the customer reviews, whose "got it" ends the onboarding (request 1234). */
@RunWith(RobolectricTestRunner::class)
class OnboardingTest : SellFlow() {

    @Test
    fun gotItFinishesTheOnboardingAndTheSellFlowGoesOn() {
        val main = startMain()
        val started = startOnboarding(main)
        val onboarding = Robolectric.buildActivity(ClassifiedsOnboardingActivity::class.java, started.intent).setup().get()
        runLooper(300)
        val pages = onboarding.findViewById<ViewPager>(R.id.onboardingPager)
        assertEquals("Usa la aplicación", pageTitle(pages))

        // Next and previous move the first pager one page at a time: 0 to 1, back to 0, and then
        // two nexts reach page 2.
        click(onboarding, R.id.next)
        assertEquals(1, pages.currentItem)
        click(onboarding, R.id.previous)
        assertEquals(0, pages.currentItem)
        click(onboarding, R.id.next)
        click(onboarding, R.id.next)
        assertEquals(2, pages.currentItem)
        // Next on the last how-it-works page moves on to the customer reviews. Their pager is
        // expected at item 1, with the first name shown there.
        click(onboarding, R.id.next)
        assertEquals(1, onboarding.findViewById<ViewPager>(R.id.onboardingPagesPager).currentItem)
        assertEquals("Laura", onboarding.findViewById<TextView>(R.id.txtFirstName).text.toString())

        click(onboarding, R.id.btnGotIt)
        assertTrue(onboarding.isFinishing)
        // The result is delivered by hand as RESULT_CANCELED with no data. Even so, the main
        // activity must go on to the wizard.
        shadowOf(main).receiveResult(started.intent, Activity.RESULT_CANCELED, null)
        await("the wizard after the onboarding") { screen(main) as? CarLeadCreationFragment }
    }

    @Test
    fun skipFinishesOnAnyPage() {
        val onboarding = Robolectric.buildActivity(ClassifiedsOnboardingActivity::class.java, startOnboarding(startMain()).intent).setup().get()
        runLooper(300)
        // Skip is tried after a single next, so it finishes the onboarding from a page other than
        // the last one.
        click(onboarding, R.id.next)
        assertFalse(onboarding.isFinishing)
        click(onboarding, R.id.skip)
        assertTrue(onboarding.isFinishing)
    }

    private fun startOnboarding(main: MainActivity): ShadowActivity.IntentForResult {
        openDrawerItem(main, "consumerapp_General_MainMenu_SellACar")
        await("the sell options") { main.findViewById<View>(R.id.clOnlineEvaluation) }.performClick()
        runLooper(200)
        // The request is taken from the shadow's queue and must carry request code 1234.
        return shadowOf(main).nextStartedActivityForResult.also { assertEquals(1234, it.requestCode) }
    }

    /**
     * A ViewPager keeps neighbouring pages as children. The shown page is the child whose left
     * edge equals the pager's scroll offset.
     */
    private fun pageTitle(pages: ViewPager): String =
        (0 until pages.childCount).map { pages.getChildAt(it) }
            .first { it.left == pages.scrollX }
            .findViewById<TextView>(R.id.title).text.toString()

    private fun click(activity: Activity, id: Int) {
        activity.findViewById<View>(id).performClick()
        runLooper(300)
    }
}
