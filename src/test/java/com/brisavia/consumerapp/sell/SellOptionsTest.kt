/*
 * Checks that the sell options' online-evaluation entry starts the onboarding for result only on
 * the first tap. The first request is taken from the shadow, which removes it from the queue.
 * After the second tap the wizard fragment must appear, and the next request must be null, showing
 * nothing new was started.
 */
package com.brisavia.consumerapp.sell

import com.brisavia.consumerapp.runLooper
import com.brisavia.consumerapp.ui.carlead.CarLeadCreationFragment
import com.brisavia.consumerapp.ui.classifieds.onboarding.ClassifiedsOnboardingActivity
import com.brisavia.consumerapp.ui.sellOptions.SellOptionsFragment
import es.compramostucoche.androidapp.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The drawer's "sell a car" opens the sell options; online evaluation onboards once, then starts the wizard. */
@RunWith(RobolectricTestRunner::class)
class SellOptionsTest : SellFlow() {

    @Test
    fun onlineEvaluationOnboardsTheFirstTimeAndThenStartsTheWizard() {
        val main = startMain()
        openDrawerItem(main, "consumerapp_General_MainMenu_SellACar")
        val options = await("the sell options") { screen(main) as? SellOptionsFragment }

        options.view!!.findViewById<android.view.View>(R.id.clOnlineEvaluation).performClick()
        runLooper(200)
        // Taking the request here leaves the queue empty, so the final null check sees only what
        // the second tap started.
        val started = shadowOf(main).nextStartedActivityForResult
        assertEquals(ClassifiedsOnboardingActivity::class.java.name, started.intent.component!!.className)
        assertEquals(1234, started.requestCode)

        options.view!!.findViewById<android.view.View>(R.id.clOnlineEvaluation).performClick()
        await("the wizard") { screen(main) as? CarLeadCreationFragment }
        assertEquals(null, shadowOf(main).nextStartedActivityForResult)
    }
}
