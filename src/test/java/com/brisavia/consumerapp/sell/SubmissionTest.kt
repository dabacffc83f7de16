/*
 * Submits the lead form for the default catalogue car and checks the lead the backend replacement
 * stored and the form's validation events. The first test reads the stored lead's car ids,
 * customer postcode and location. The second test submits three bad inputs in turn on one form,
 * each followed by awaitState. It then checks that the screen is unchanged and that no lead with
 * that email prefix was stored.
 */
package com.brisavia.consumerapp.sell

import android.arch.lifecycle.ViewModelProviders
import backend.Leads
import com.brisavia.consumerapp.runLooper
import com.brisavia.consumerapp.ui.carlead.CarLeadReviewFragment
import com.brisavia.consumerapp.ui.carlead.CarLeadSubmissionFragment
import com.brisavia.consumerapp.ui.carlead.model.FormEvent
import com.brisavia.consumerapp.ui.carlead.model.LeadSubmissionViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Email and postcode (checked against the geocoder) create the lead; a bad field sends nothing. */
@RunWith(RobolectricTestRunner::class)
class SubmissionTest : SellFlow() {

    @Test
    fun submissionCreatesTheLeadAndOpensItsEvaluation() {
        val main = startMain()
        submit(openForm(main, car()), "ana.lopez@example.com", "28001")
        await("the evaluation") { screen(main) as? CarLeadReviewFragment }

        val lead = Leads.all().single { it["email"]?.asString == "ana.lopez@example.com" }
        val car = lead.getAsJsonObject("car")
        // Type 1002, year 2019 and 50000 km are car()'s defaults, which the lead carries as
        // numbers.
        assertEquals(listOf(1002, 2019, 50000), listOf(car["carTypeId"].asInt, car["builtYear"].asInt, car["km"].asInt))
        assertEquals("28001", lead.getAsJsonObject("customer")["postalCode"].asString)
        assertTrue(lead["location"].asString.contains("28001, Madrid, España"))
    }

    @Test
    fun unknownPostcodeOrBadEmailShowsTheFieldErrorAndSendsNothing() {
        val main = startMain()
        val form = openForm(main, car())
        submit(form, "pedro.ruiz@example.com", "28999")
        // 28999 fails the geocoder check and gives a warning event. Next, an address without a
        // domain ending gives a reason event, and then a letter in the postcode gives a warning.
        assertEquals("consumerapp_LeadSubmissionScreen_InvalidCountryLocation_Error", (awaitState(form) as FormEvent.WarningMessage).fieldErrorMessage)

        submit(form, "pedro.ruiz@example", "28001")
        assertEquals("consumerapp_LeadSubmissionScreen_InvalidMail_Error", (awaitState(form) as FormEvent.ReasonMessage).fieldErrorMessage)

        submit(form, "pedro.ruiz@example.com", "28A01")
        assertEquals("consumerapp_LeadSubmissionScreen_InvalidZip_Error", (awaitState(form) as FormEvent.WarningMessage).fieldErrorMessage)

        // One more second of looper time lets any late navigation or request run before checking
        // that nothing happened.
        runLooper(1000)
        assertTrue(screen(main) === form)
        assertTrue(Leads.all().none { it["email"]?.asString?.startsWith("pedro.ruiz") == true })
    }

    /** The form's last event once validation has answered (ContinueEvent is posted while it runs). */
    private fun awaitState(form: CarLeadSubmissionFragment): FormEvent {
        // The same owner and factory as the form's, so the provider returns the view model the
        // form already uses.
        val viewModel = ViewModelProviders.of(form, form.viewModelFactory).get(LeadSubmissionViewModel::class.java)
        return await("the validation") { viewModel.viewState.value?.takeIf { it !is FormEvent.ContinueEvent } }
    }
}
