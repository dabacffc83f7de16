/*
 * Walks a direct booking to the user-data form by means of BookingFlow, using a fresh MainActivity
 * for each test. The success test finds the lead the backend recorded and checks it against the
 * appointment overview. The rejection tests count the backend's appointment requests before and
 * after the confirm click. The backend lives in BookingFlow's companion and is started once for
 * the class.
 */
package com.brisavia.consumerapp.booking

import android.view.View
import android.widget.TextView
import backend.BookingRoutes
import backend.Leads
import com.brisavia.consumerapp.runLooper
import com.brisavia.consumerapp.ui.views.widgets.ErrorStateHolder
import es.compramostucoche.androidapp.R
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter

/** A direct booking's slot and form, sent to the replacement, then the overview. */
@RunWith(RobolectricTestRunner::class)
class AppointmentTest {

    /**
     * JUnit makes a new instance of the test class for each test, so each test gets its own flow
     * and activity.
     */
    private val flow = BookingFlow()

    @Test
    fun aSlotBooksAnAppointmentWhichShowsOnTheOverview() {
        flow.openDirectBooking()
        flow.searchFrom("Valencia")
        flow.bookFirstSlot()
        fillForm(phone = "612345678")
        // The confirm control is a container; the click goes to its inner R.id.button.
        flow.main.findViewById<View>(R.id.userDataConfirmButton).findViewById<View>(R.id.button).performClick()

        // The overview counts as shown once the appointment status view becomes visible.
        flow.await("booked overview") { flow.main.findViewById<View>(R.id.txtAppointmentStatus).takeIf { it.visibility == View.VISIBLE } }
        // The lead is found by the number with the country prefix added: typed 612345678 is sent
        // as +34612345678. single() fails if there are none or several. The malformed-email test
        // types the same number but must send nothing, so it cannot add a second match.
        val lead = Leads.all().single { it.getAsJsonObject("customer").get("mobile").asString == "+34612345678" }
        assertEquals("Valencia", lead.getAsJsonObject("branch").get("name").asString)
        // Parsed with OFFSET_DATE_TIME, so both offset forms are accepted.
        val start = OffsetDateTime.parse(lead.getAsJsonObject("appointment").get("start").asString, OFFSET_DATE_TIME)
        assertEquals("Valencia", text(R.id.txtAppointmentBranchName))
        // The slot's start is turned into the JVM's default zone and formatted as HH:mm, and the
        // date text must end with it. The text itself serves as the failure message.
        assertTrue(text(R.id.txtAppointmentDate), text(R.id.txtAppointmentDate).endsWith(start.atZoneSameInstant(ZoneId.systemDefault()).format(DateTimeFormatter.ofPattern("HH:mm"))))
        assertEquals("+34612345678", text(R.id.txtAppointmentUserPhone))
    }

    @Test
    fun anInvalidPhoneShowsItsErrorAndSendsNothing() {
        flow.openDirectBooking()
        flow.searchFrom("Sevilla")
        flow.bookFirstSlot()
        // A two-digit number must be refused by the form.
        fillForm(phone = "12")
        assertRejected(R.id.editPhone)
    }

    /** A direct booking sends the typed email, so a malformed one stops it like a bad phone. */
    @Test
    fun aMalformedEmailShowsItsErrorAndSendsNothing() {
        flow.openDirectBooking()
        flow.searchFrom("Sevilla")
        flow.bookFirstSlot()
        fillForm(phone = "612345678", email = "lucia.perez")
        assertRejected(R.id.editEmail)
    }

    private fun assertRejected(fieldId: Int) {
        // Counted before the click, so the check below proves that this click sent nothing.
        val sent = BookingRoutes.appointmentRequests().size
        flow.main.findViewById<View>(R.id.userDataConfirmButton).findViewById<View>(R.id.button).performClick()
        // One second of looper time lets any request the click starts reach the backend before the
        // count is compared.
        runLooper(1_000)

        val field = flow.main.findViewById<View>(fieldId)
        // The field's drawable state has to include every attribute of the error state.
        assertTrue(field.drawableState.toList().containsAll(ErrorStateHolder.getErrorState().toList()))
        // The form stays on screen instead of moving to the overview.
        assertEquals(View.VISIBLE, flow.main.findViewById<View>(R.id.userDataLayout).visibility)
        assertEquals(sent, BookingRoutes.appointmentRequests().size)
    }

    private fun fillForm(phone: String, email: String = "lucia.perez@example.com") {
        // Typing starts only after the country-code view shows text.
        flow.await("country codes") { text(R.id.txtCountryCode).takeIf { it.isNotEmpty() } }
        flow.type(R.id.editName, "Lucía")
        flow.type(R.id.editSurname, "Pérez")
        flow.type(R.id.editEmail, email)
        flow.type(R.id.editPhone, phone)
    }

    private fun text(id: Int) = flow.main.findViewById<TextView>(id).text.toString()

    companion object {
        /** The app sends yyyy-MM-dd'T'HH:mm:ssZZZZZ: +0100 on the JVM, +01:00 on Android. */
        private val OFFSET_DATE_TIME = DateTimeFormatter.ofPattern("uuuu-MM-dd'T'HH:mm:ss[XXX][XX]")

        @BeforeClass
        @JvmStatic
        fun startBackend() = BookingFlow.startBackend()

        @AfterClass
        @JvmStatic
        fun stopBackend() = BookingFlow.backend.shutdown()
    }
}
