/*
 * Test that books a call-back from an expired-offer lead in the my-cars list of LUIS. The
 * call-me-back screen is built by hand from the intent the list started. A slot is taken through
 * pickDateTime, and a phone number is entered before the form is submitted. The booking recorded
 * by MyCarsRoutes is then checked, and the result is passed back to the main screen, which must
 * show the success popup.
 */
package com.brisavia.consumerapp.mycars

import android.app.Activity
import android.app.Instrumentation
import android.view.View
import android.widget.EditText
import backend.MyCarsRoutes
import com.brisavia.consumerapp.toolbarTitle
import com.brisavia.consumerapp.ui.callMeBack.CallMeBackActivity
import com.brisavia.consumerapp.ui.views.widgets.CustomTextView
import com.brisavia.consumerapp.util.view.getDate
import es.compramostucoche.androidapp.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** An expired offer in my cars -> call me back with a slot from the picker -> booked; home confirms. */
@RunWith(RobolectricTestRunner::class)
class CallMeBackTest : MyCarsHarness() {

    @Test
    fun callMeBackBooksAServedSlot() {
        val main = startMain()
        tapRow(myCarsList(main, LUIS, "Renault"), EXPIRED_OFFER_ROW)
        val request = waitFor { shadowOf(main).nextStartedActivityForResult }
        // The request code is checked as 2003 exactly.
        assertEquals(2003, request.requestCode)
        val listTitle = main.title
        // The main screen is paused by hand because Robolectric does not pause it on its own.
        Instrumentation().callActivityOnPause(main) // as on a device, before the next screen is created
        val callMeBack = Robolectric.buildActivity(CallMeBackActivity::class.java, request.intent).setup().get()
        assertEquals("Te llamamos", toolbarTitle(callMeBack, R.id.callMeBackToolbar))

        callMeBack.findViewById<View>(R.id.appointmentTimePicker).performClick()
        val pickerRequest = waitFor { shadowOf(callMeBack).nextStartedActivityForResult }
        val picked = pickDateTime(pickerRequest.intent)
        // The picked slot is delivered to the call-me-back screen as the picker's result.
        shadowOf(callMeBack).receiveResult(pickerRequest.intent, Activity.RESULT_OK, picked)
        callMeBack.findViewById<EditText>(R.id.formEditPhoneField).setText("611222333")
        clickProgressButton(callMeBack.findViewById(R.id.submitButton))

        waitFor { callMeBack.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(callMeBack).resultCode)
        val booking = MyCarsRoutes.bookings().last()
        assertEquals("b2e4d0f3c8e50003", booking.carHash)
        // Both times are compared in whole minutes, by dividing milliseconds by 60 000, so seconds
        // and milliseconds do not affect the check.
        assertEquals(picked.extras!!.getDate("test_drive_time")!!.time / 60_000, booking.dateTime.time / 60_000)
        // The number is typed without a prefix, and the booking must hold it with +34 in front.
        assertEquals("+34611222333", booking.mobile)

        Instrumentation().callActivityOnResume(main)
        // The result carries no data, so success is signalled by RESULT_OK alone.
        shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, null)
        // The success popup is polled for, because it appears only after the result is handled.
        val message = waitFor { main.findViewById<CustomTextView>(R.id.popupWindowError) }
        assertEquals("consumerapp_CallMeBack_SuccessfulSubmission_Message", message.translationKey)
        assertEquals(listTitle, main.title)
    }

    private companion object {
        /**
         * This value is passed to tapRow to reach the expired-offer lead.
         */
        const val EXPIRED_OFFER_ROW = 11
    }
}
