/*
 * Tests of DateTimePickerActivity in its two modes, chosen by the fourth DateTimePickerConfig
 * argument. Call-me-back mode (1) offers the slots the backend serves for a car, and test-drive
 * mode (0) offers days and times from the config. Each test starts the picker from the main screen
 * only to capture its intent. It then lets pickDateTime run the picker, or builds the picker by
 * hand. The expected slots are fetched straight from the backend replacement over HTTP, so the
 * checks follow its data.
 */
package com.brisavia.consumerapp.mycars

import android.os.Bundle
import com.brisavia.consumerapp.ui.dateTimePicker.DateTimePickerActivity
import com.brisavia.consumerapp.ui.dateTimePicker.DateTimePickerConfig
import com.brisavia.consumerapp.ui.home.MainActivity
import com.brisavia.consumerapp.util.view.getDate
import com.google.gson.JsonParser
import com.squareup.timessquare.CalendarPickerView
import es.compramostucoche.androidapp.R
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** The picker returns a day and time, from the served call-me-back slots (1) or the test-drive config (0). */
@RunWith(RobolectricTestRunner::class)
class DateTimePickerTest : MyCarsHarness() {

    @Test
    fun callMeBackModeReturnsAServedSlot() {
        val main = startMain()
        // The picked moment is read from the test_drive_time extra, which call-me-back mode uses
        // as well.
        val picked = pickDateTime(startPicker(main, CALL_ME_BACK)).extras!!.getDate("test_drive_time")!!
        // The picked time, formatted as HH:mm, must be one of the times served for that picked
        // day.
        assertTrue(format(picked, "HH:mm") in servedSlots().getValue(format(picked, "yyyy-MM-dd")))
    }

    @Test
    fun lastServedDayCanBeChosen() {
        val main = startMain()
        val picker = Robolectric.buildActivity(DateTimePickerActivity::class.java, startPicker(main, CALL_ME_BACK)).setup().get()
        val calendar = waitFor { picker.findViewById<CalendarPickerView>(R.id.calendar)?.takeIf { it.isShown } }
        // selectDate returns true only for a date inside the calendar's selectable range, so the
        // last served day must be inside it.
        assertTrue(calendar.selectDate(SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).parse(servedSlots().keys.last())))
    }

    @Test
    fun testDriveModeReturnsADayFromTheConfigAtItsFirstTime() {
        val main = startMain()
        val picked = pickDateTime(startPicker(main, TEST_DRIVE)).extras!!.getDate("test_drive_time")!!
        // config.json: days from tomorrow (testDriveCalendarDaysOffset 1), times from 10:00.
        assertTrue(picked.after(Date()))
        assertEquals("10:00", format(picked, "HH:mm"))
    }

    @Test
    fun pickerRestoredInANewProcessClosesOnBack() {
        val main = startMain()
        val intent = startPicker(main, TEST_DRIVE)
        val first = Robolectric.buildActivity(DateTimePickerActivity::class.java, intent).setup()
        waitFor { first.get().findViewById<CalendarPickerView>(R.id.calendar)?.takeIf { it.isShown } }
        // The activity goes through pause, stop, saveInstanceState and destroy, and its saved
        // state is collected in the bundle.
        val state = Bundle().also { first.pause().stop().saveInstanceState(it).destroy() }
        // A new activity gets a new view model, as after the process was killed; the date picker is restored.
        val restored = Robolectric.buildActivity(DateTimePickerActivity::class.java, intent).setup(state).get()
        // Back on the restored picker must finish it.
        restored.onBackPressed()
        assertTrue(restored.isFinishing)
    }

    private fun startPicker(main: MainActivity, config: DateTimePickerConfig) =
        DateTimePickerActivity.start(main, config = config).let { shadowOf(main).nextStartedActivityForResult.intent }

    /** Day -> times the backend serves for the app's 14 call-me-back days (config callMeBackCalendarDays). */
    private fun servedSlots(): Map<String, List<String>> {
        // dayOffset=14 asks for the slots of the expired-offer lead across 14 days.
        val request = Request.Builder().url("${backend.url()}v1/consumer/contact-me/book/slots/$EXPIRED_OFFER?dayOffset=14").build()
        // The response holds an entities array of days, each with a date and a times array.
        // body()!! fails when there is no body.
        return JsonParser.parseString(OkHttpClient().newCall(request).execute().body()!!.string())
            .asJsonObject.getAsJsonArray("entities").associate { day ->
                day.asJsonObject.get("date").asString to day.asJsonObject.getAsJsonArray("times").map { it.asJsonObject.get("time").asString }
            }
    }

    /**
     * Locale.ROOT keeps the digits and patterns the same whatever the default locale is.
     */
    private fun format(date: Date, pattern: String) = SimpleDateFormat(pattern, Locale.ROOT).format(date)

    private companion object {
        const val EXPIRED_OFFER = "b2e4d0f3c8e50003"
        // Call-me-back mode (1) needs the car hash, since the served slots are per car.
        val CALL_ME_BACK = DateTimePickerConfig("consumerapp_CallMeBack_ScreenTitle", "consumerapp_CallMeBack_SelectDay_Header",
            "consumerapp_CallMeBack_SelectTime_Header", 1, carHash = EXPIRED_OFFER)
        // Test-drive mode (0) is given no car hash.
        val TEST_DRIVE = DateTimePickerConfig("consumerapp_TestDrive_ScreenTitle", "consumerapp_PickDate_Title", "consumerapp_SetTime_Title", 0)
    }
}
