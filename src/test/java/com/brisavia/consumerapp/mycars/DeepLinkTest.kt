/*
 * Tests of how MainActivity handles links. A confirm-subscription link, resolved through the
 * manifest, opens the in-auction screen of the linked lead. An unsubscribe link ends in a dismiss
 * event and leaves the home screen showing. The first test resolves the link as the system would,
 * to check the intent filter. The second test addresses MainActivity directly.
 */
package com.brisavia.consumerapp.mycars

import android.arch.lifecycle.ViewModelProviders
import android.content.Intent
import android.net.Uri
import android.widget.TextView
import com.brisavia.consumerapp.ui.cars.inAuctionCar.InAuctionCarFragment
import com.brisavia.consumerapp.ui.home.HomeEvent
import com.brisavia.consumerapp.ui.home.MainActivity
import com.brisavia.consumerapp.ui.home.MainActivityViewModel
import es.compramostucoche.androidapp.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** A confirm-subscription/<carHash> link opens the screen of the lead's state; another link only dismisses. */
@RunWith(RobolectricTestRunner::class)
class DeepLinkTest : MyCarsHarness() {

    @Test
    fun confirmSubscriptionLinkOpensTheLeadsScreen() {
        // The BROWSABLE category makes the intent look like one sent from a browser, which the
        // link's filter must accept.
        val view = Intent(Intent.ACTION_VIEW, Uri.parse("https://www.compramostucoche.es/confirm-subscription/a1f3c9e2b7d40008"))
            .addCategory(Intent.CATEGORY_BROWSABLE)
        // the manifest's intent filter routes the link to MainActivity
        val target = view.resolveActivity(RuntimeEnvironment.getApplication().packageManager)
        assertEquals(MainActivity::class.java.name, target?.className)
        // The resolved component is set on the intent, so the main screen starts with exactly the
        // activity the filter chose.
        val main = startMain(view.setComponent(target))
        val auction = waitFor { screen(main) as? InAuctionCarFragment }
        assertEquals("SEAT - Mii", auction.requireView().findViewById<TextView>(R.id.txtInAuctionCarTitle).text.toString())
    }

    @Test
    fun unsupportedLinkIsDismissedToHome() {
        val main = startMain(link("https://www.compramostucoche.es/unsubscribe/a1f3c9e2b7d40008"))
        // ViewModelProviders.of scopes the view model to this activity, so this is the state the
        // activity itself posts to.
        val state = ViewModelProviders.of(main).get(MainActivityViewModel::class.java).state
        // The unsupported link must end in a dismiss event.
        waitFor { state.value?.modelState is HomeEvent.DismissEvent }
        assertTrue(isHome(main))
        // After the dismissal the title is the app's name.
        assertEquals(main.getString(R.string.app_name), main.title)
    }

    private fun link(url: String) =
        Intent(Intent.ACTION_VIEW, Uri.parse(url), RuntimeEnvironment.getApplication(), MainActivity::class.java)
}
