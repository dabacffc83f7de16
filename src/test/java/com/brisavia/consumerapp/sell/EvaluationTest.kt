/*
 * Drives the sell flow from the lead form to its evaluation screen and checks that screen against
 * the lead the backend replacement stored. Each test starts the main activity and has evaluate
 * open the form for a catalogue car, then submit an email and postcode. It then waits for the
 * review fragment and looks up the one stored lead with that email. So each call needs an email
 * that no other lead in the run uses. The assertions compare the fragment's views with fields of
 * that stored JSON.
 */
package com.brisavia.consumerapp.sell

import android.view.View
import android.webkit.WebView
import android.widget.TextView
import backend.Leads
import com.brisavia.consumerapp.domain.carlead.CarItem
import com.brisavia.consumerapp.runLooper
import com.brisavia.consumerapp.ui.carlead.CarLeadReviewFragment
import com.brisavia.consumerapp.ui.home.MainActivity
import com.brisavia.consumerapp.ui.views.widgets.CustomTextView
import com.google.gson.JsonObject
import es.compramostucoche.androidapp.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The evaluation of the created lead shows the price the backend computed, with the CMS text, and books on the portal. */
@RunWith(RobolectricTestRunner::class)
class EvaluationTest : SellFlow() {

    @Test
    fun showsTheComputedPriceAndBooksOnThePortal() {
        val main = startMain()
        val (review, lead) = evaluate(main, car(), "lucia.gil@example.com")
        val price = review.view!!.findViewById<TextView>(R.id.txtPrice)
        assertEquals(View.VISIBLE, price.visibility)
        // The shown price keeps only its digits, so a formatted text such as "12.345 €" compares
        // as 12345 against the lead's numeric price.
        assertEquals(lead["price"].asLong, price.text.toString().filter { it.isDigit() }.toLong())
        val webView = review.view!!.findViewById<WebView>(R.id.webView)
        // The CMS text reaches the WebView through loadDataWithBaseURL. The probe stays null until
        // the loaded data contains the word, so await keeps stepping the looper until it does.
        await("the CMS text") { shadowOf(webView).lastLoadDataWithBaseURL?.data?.takeIf { "calculamos" in it } }

        // The click goes to the inner button of the start view. The portal URL is then read from
        // the next activity the main activity started, built from the car's hash.
        review.view!!.findViewById<View>(R.id.startEvaButton).findViewById<View>(R.id.button).performClick()
        val hash = lead.getAsJsonObject("car")["hash"].asString
        assertEquals("http://www.portal.example/booking/$hash/", shadowOf(main).nextStartedActivity.dataString)
    }

    @Test
    fun aCarWithoutPriceShowsTheNoticeAndAHighMileageOnlyARange() {
        val main = startMain()
        // Every catalogue field is overridden with other values, including type 4003. For this car
        // the review is expected to show the not-priced notice and no price section.
        val oldGolf = car(year = "2002", manufacturer = "VWA", model = "Golf", body = "3 puertas", variant = "1.9 TDI (100 CV)",
            type = CarItem("4003", "Highline"))
        val (unpriced, _) = evaluate(main, oldGolf, "old.golf@example.com")
        val hint = unpriced.view!!.findViewById<CustomTextView>(R.id.txtEmailHint)
        assertEquals("consumerapp_CarNotPriced_InfoMessage", hint.translationKey)
        assertEquals(View.VISIBLE, hint.visibility)
        assertEquals(View.GONE, unpriced.view!!.findViewById<View>(R.id.priceSectionLayout).visibility)

        // Only the mileage differs from the default car. With 200001 km the review shows the price
        // placeholder, and the price text is not visible.
        val (range, _) = evaluate(main, car(km = "200001"), "many.km@example.com")
        assertEquals(View.VISIBLE, range.view!!.findViewById<View>(R.id.ivPricePlaceholder).visibility)
        assertTrue(range.view!!.findViewById<View>(R.id.txtPrice).visibility != View.VISIBLE)
    }

    private fun evaluate(main: MainActivity, car: com.brisavia.consumerapp.domain.carlead.CarLeadCreationData, email: String):
            Pair<CarLeadReviewFragment, JsonObject> {
        submit(openForm(main, car), email, "46001")
        val review = await("the evaluation") { screen(main) as? CarLeadReviewFragment }
        // Lets the fragment bind the evaluation before callers read its views. single then throws
        // unless exactly one stored lead has this email.
        runLooper(300)
        return review to Leads.all().single { it["email"]?.asString == email }
    }
}
