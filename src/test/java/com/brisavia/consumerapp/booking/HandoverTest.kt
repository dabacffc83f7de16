/*
 * Opens a pending handover by its link and checks the countdown's days and hours against the
 * offer's deadline. It then books the first free slot with a phone number and checks what the
 * backend replacement stored for the lead. Each step waits on a view state or a text, because
 * loading runs through the looper.
 */
package com.brisavia.consumerapp.booking

import android.view.View
import android.widget.TextView
import backend.Leads
import com.brisavia.consumerapp.ui.handover.HandoverFragment
import es.compramostucoche.androidapp.R
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.time.Duration
import java.time.OffsetDateTime
import java.time.format.DateTimeFormatter

/** A pending handover opened by its link shows the offer's countdown and books the handover. */
@RunWith(RobolectricTestRunner::class)
class HandoverTest {

    private val flow = BookingFlow()

    @Test
    fun handoverShowsTheCountdownAndBooks() {
        flow.start("https://www.compramostucoche.es/confirm-subscription/$PENDING_HANDOVER")
        val handover = flow.screen<HandoverFragment>()

        // leads.json: the offer of this lead is guaranteed until 2031-03-15T20:00:00+0100
        val left = Duration.between(OffsetDateTime.now(), OffsetDateTime.parse("2031-03-15T20:00:00+0100", DateTimeFormatter.ofPattern("uuuu-MM-dd'T'HH:mm:ssXX")))
        // Waits for the days field to show something other than "0", which is taken as the
        // countdown having been filled in.
        flow.await("countdown") { text(handover, R.id.txtDaysValue).takeIf { it != "0" } }
        assertEquals(left.toDays().toString(), text(handover, R.id.txtDaysValue))
        // Hours are the remainder below a whole day: with 3 days and 5 hours left, toHours() is 77
        // and 77 % 24 is 5.
        assertEquals((left.toHours() % 24).toString(), text(handover, R.id.txtHoursValue))

        flow.bookFirstSlot()
        // The country code arrives after the screen opens. The phone is typed only once the code
        // shows, because the stored mobile joins both.
        flow.await("country codes") { flow.main.findViewById<TextView>(R.id.txtCountryCode).text.takeIf { it.isNotEmpty() } }
        flow.type(R.id.editPhone, "600333444")
        flow.main.findViewById<View>(R.id.userDataConfirmButton).findViewById<View>(R.id.button).performClick()

        flow.await("booked handover") { flow.main.findViewById<View>(R.id.txtAppointmentStatus).takeIf { it.visibility == View.VISIBLE } }
        val appointment = Leads.get(PENDING_HANDOVER).getAsJsonObject("appointment")
        // The stored appointment type must be 2 after booking through the handover screen.
        assertEquals(2, appointment.get("type").asInt)
        // The stored mobile is the country code followed by the typed digits, so "600333444" is
        // expected as "+34600333444".
        assertEquals("+34600333444", Leads.get(PENDING_HANDOVER).getAsJsonObject("customer").get("mobile").asString)
    }

    private fun text(handover: HandoverFragment, id: Int) = handover.requireView().findViewById<TextView>(id).text.toString()

    companion object {
        private const val PENDING_HANDOVER = "a1f3c9e2b7d40003"

        @BeforeClass
        @JvmStatic
        fun startBackend() = BookingFlow.startBackend()

        @AfterClass
        @JvmStatic
        fun stopBackend() = BookingFlow.backend.shutdown()
    }
}
