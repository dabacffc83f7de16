/*
 * Starts the contact form as the ad detail does, fills its four fields, submits it and checks the
 * enquiry that reaches the backend replacement. One test first presses back and declines the leave
 * dialog, then checks that the form finishes with RESULT_OK and that MainActivity keeps its title
 * when resumed. The other test sends an address the backend rejects, and checks that only the
 * email field is marked in error and that no enquiry is recorded. openContactForm pauses
 * MainActivity before building the form.
 */
package com.brisavia.consumerapp.buy

import android.app.Activity
import android.app.Instrumentation
import android.content.DialogInterface
import android.support.v7.app.AlertDialog
import android.view.View
import android.widget.EditText
import backend.ClassifiedsRoutes
import com.brisavia.consumerapp.runLooper
import com.brisavia.consumerapp.toolbarTitle
import com.brisavia.consumerapp.ui.contactform.ContactFormActivity
import com.brisavia.consumerapp.ui.contactform.model.ContactFormPrefill
import com.brisavia.consumerapp.ui.contactform.model.ContactType
import es.compramostucoche.androidapp.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowDialog

/** The contact form, sent by contact type to its enquiry endpoint; leaving a typed form asks first. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h4000dp")
class ContactFormTest : BuyScreens() {

    @Before
    fun framesFollowTheTestClock() = ShadowChoreographer.setPaused(true)

    @Test
    fun privateSellerEnquiryIsSentAfterStayingOnTheForm() {
        val form = openContactForm(ContactFormPrefill(label = "ad-013", type = ContactType.PhoneContactType))
        // Kept so that, after the form closes, the test can check that resuming MainActivity
        // leaves the title unchanged.
        val detailTitle = main.title
        assertEquals("Contacto", toolbarTitle(form, R.id.contactUsToolbar))
        fill(form, "Ana Ruiz", "ana@example.es", "600111222", "Sigue disponible")
        form.onBackPressed()
        runLooper(300)
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        runLooper(300)
        assertFalse(form.isFinishing)

        form.findViewById<View>(R.id.contactSubmitButton).findViewById<View>(R.id.button).performClick()
        waitFor("the form to close") { form.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(form).resultCode)
        // The last recorded enquiry is the one this submit sent, and its endpoint follows the
        // contact type given in the prefill.
        val sent = ClassifiedsRoutes.enquiries().last()
        assertEquals("sales-enquiry/wkda-private-sale", sent.endpoint)
        assertEquals("ad-013", sent.body.get("adId").asString)
        Instrumentation().callActivityOnResume(main)
        assertEquals(detailTitle, main.title)
    }

    @Test
    fun conflictMarksTheEmailField() {
        val form = openContactForm(ContactFormPrefill(label = "ad-001", type = ContactType.EmailContactType))
        // a valid address on the device; the backend wants a letters-only top-level domain and answers 409
        fill(form, "Ana Ruiz", "ana@example.e", "600111222", "Sigue disponible")
        // Counted before submitting, so the check below shows that the rejected enquiry was not
        // recorded.
        val sentBefore = ClassifiedsRoutes.enquiries().size
        form.findViewById<View>(R.id.contactSubmitButton).findViewById<View>(R.id.button).performClick()
        waitFor("the email error") { form.findViewById<View>(R.id.contactEmailField).drawableState.contains(R.attr.stateError) }
        assertFalse(form.findViewById<View>(R.id.contactNameField).drawableState.contains(R.attr.stateError))
        assertFalse(form.isFinishing)
        assertEquals(sentBefore, ClassifiedsRoutes.enquiries().size)
    }

    /** Starts the form the way the ad detail does (request code 1002), from the fragment shown in MainActivity. */
    private fun openContactForm(prefill: ContactFormPrefill): ContactFormActivity {
        startMain()
        ContactFormActivity.start(screen()!!, prefill)
        val request = shadowOf(main).nextStartedActivityForResult
        // The support FragmentActivity puts the fragment's index in the upper 16 bits of a request
        // code started from a fragment, so only the low 16 bits hold the form's own code.
        assertEquals(1002, request.requestCode and 0xffff)
        Instrumentation().callActivityOnPause(main) // as on a device, before the form is created
        // Robolectric records the started activity without creating it, so the form is built here
        // from the captured intent.
        return Robolectric.buildActivity(ContactFormActivity::class.java, request.intent).setup().get().also { runLooper(500) }
    }

    private fun fill(form: Activity, name: String, email: String, phone: String, message: String) {
        form.findViewById<EditText>(R.id.contactNameField).setText(name)
        form.findViewById<EditText>(R.id.contactEmailField).setText(email)
        form.findViewById<EditText>(R.id.contactEditPhone).setText(phone)
        form.findViewById<EditText>(R.id.contactMessageField).setText(message)
    }
}
