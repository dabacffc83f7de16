/*
 * Robolectric tests of the test-drive form, started from the fragment shown in the main screen.
 * The form is built by hand from the intent it was started with, and the date picker it opens is
 * built the same way. The picker's result is handed back through the form's shadow. Each test then
 * fills the fields and submits. The first test checks the enquiry that ClassifiedsRoutes recorded
 * and that the sender's details fill a second form. The second test leaves the name and the date
 * empty and checks that both are marked and that nothing is sent.
 */
package com.brisavia.consumerapp.buy

import android.app.Activity
import android.app.Instrumentation
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import backend.ClassifiedsRoutes
import com.brisavia.consumerapp.domain.testdrive.TestDriveCarData
import com.brisavia.consumerapp.runLooper
import com.brisavia.consumerapp.toolbarTitle
import com.brisavia.consumerapp.ui.dateTimePicker.DateTimePickerActivity
import com.brisavia.consumerapp.ui.testdrive.TestDriveActivity
import com.squareup.timessquare.CalendarCellView
import es.compramostucoche.androidapp.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer

/** The test drive form from the ad detail, its date from the picker, sent as a test-drive enquiry. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h4000dp")
class TestDriveTest : BuyScreens() {

    /**
     * This runs before each test, so frames of the form and the picker built here advance only
     * when the looper is run.
     */
    @Before
    fun framesFollowTheTestClock() = ShadowChoreographer.setPaused(true)

    @Test
    fun requestWithPickedTimeIsSent() {
        val form = openTestDrive()
        val detailTitle = main.title
        assertEquals("Prueba de conducción", toolbarTitle(form, R.id.testDriveToolbar))
        form.findViewById<View>(R.id.testDriveAppointmentTimePicker).performClick()
        runLooper(300)
        // The picker is not started on its own. The intent the form asked to start for a result is
        // taken from the shadow and built below.
        val pickerRequest = shadowOf(form).nextStartedActivityForResult
        val picker = Robolectric.buildActivity(DateTimePickerActivity::class.java, pickerRequest.intent).setup().get()
        // The polling ends once the calendar holds a day cell that is shown and selectable. cells
        // walks the whole decor view tree to find them.
        waitFor("the picker's days") { cells(picker.window.decorView).any { it.isShown && it.isSelectable } }
        // This picks the latest shown day that can be selected. Which day that is depends on the
        // picker's configuration.
        cells(picker.window.decorView).last { it.isShown && it.isSelectable }.performClick()
        waitFor("the picker's times") { picker.findViewById<View>(R.id.setTime)?.isShown == true }
        picker.findViewById<View>(R.id.setTime).performClick()
        // Setting the time finishes the picker, and only then is its result intent complete.
        waitFor("the picked time") { picker.isFinishing }
        // The picker's result is delivered to the form under the intent that started it, as
        // onActivityResult would receive it.
        shadowOf(form).receiveResult(pickerRequest.intent, Activity.RESULT_OK, shadowOf(picker).resultIntent)
        runLooper(300)

        fill(form, R.id.testDriveFormNameField, "Ana Ruiz")
        fill(form, R.id.testDriveFormEmailField, "ana@example.es")
        fill(form, R.id.testDriveFormEditPhoneField, "600111222")
        // The submit view is a container, so the click goes to the button inside it.
        form.findViewById<View>(R.id.testDriveSubmitButton).findViewById<View>(R.id.button).performClick()
        waitFor("the form to close") { form.isFinishing }

        assertEquals(Activity.RESULT_OK, shadowOf(form).resultCode)
        // last() takes the newest recorded enquiry, so enquiries recorded earlier do not affect
        // the checks.
        val sent = ClassifiedsRoutes.enquiries().last()
        assertEquals("test-drive-enquiry/wkda-merchant", sent.endpoint)
        assertEquals("ad-001", sent.body.get("adId").asString)
        assertTrue(sent.body.get("message").asString.isNotBlank())
        // The ad detail is resumed by hand, and its title must be the same as before the form
        // opened.
        Instrumentation().callActivityOnResume(main)
        assertEquals(detailTitle, main.title)

        // the sender's details are saved and fill the next form
        runLooper(500)
        // With startApp false, the running main screen is reused and the form is opened again from
        // the same fragment.
        val next = openTestDrive(startApp = false)
        // The saved details may arrive after setup, so the name is polled instead of read once.
        waitFor("the saved name") { next.findViewById<EditText>(R.id.testDriveFormNameField).text.toString() == "Ana Ruiz" }
        assertEquals("600111222", next.findViewById<EditText>(R.id.testDriveFormEditPhoneField).text.toString())
    }

    @Test
    fun emptyRequiredFieldsAreMarkedAndNothingIsSent() {
        val form = openTestDrive()
        fill(form, R.id.testDriveFormEmailField, "ana@example.es")
        fill(form, R.id.testDriveFormEditPhoneField, "600111222")
        // The count is taken before the click, so the check below shows that no enquiry was added.
        val sentBefore = ClassifiedsRoutes.enquiries().size
        form.findViewById<View>(R.id.testDriveSubmitButton).findViewById<View>(R.id.button).performClick()
        runLooper(1000)
        assertTrue(hasError(form, R.id.testDriveFormNameField))
        assertTrue(hasError(form, R.id.testDriveAppointmentTimePicker))
        assertFalse(hasError(form, R.id.testDriveFormEmailField))
        assertFalse(form.isFinishing)
        assertEquals(sentBefore, ClassifiedsRoutes.enquiries().size)
    }

    /** Starts the form the way the ad detail does (request code 1003), from the fragment shown in MainActivity. */
    private fun openTestDrive(startApp: Boolean = true): TestDriveActivity {
        if (startApp) startMain()
        // screen()!! needs a fragment in the main container, which startMain provides.
        TestDriveActivity.start(screen()!!, TestDriveCarData("ad-001", "Seat Ibiza"))
        val request = shadowOf(main).nextStartedActivityForResult
        // A request started from a support fragment carries the fragment's index in its upper 16
        // bits, so only the low 16 bits hold 1003.
        assertEquals(1003, request.requestCode and 0xffff)
        // The main screen is paused by hand because Robolectric does not pause it when another
        // activity is started.
        Instrumentation().callActivityOnPause(main) // as on a device, before the form is created
        return Robolectric.buildActivity(TestDriveActivity::class.java, request.intent).setup().get().also { runLooper(500) }
    }

    /**
     * This is a depth-first walk that collects every CalendarCellView. A leaf view that is not a
     * cell has no ViewGroup, so its child count falls back to 0 and it adds nothing.
     */
    private fun cells(view: View): List<CalendarCellView> =
        if (view is CalendarCellView) listOf(view)
        else (0 until ((view as? ViewGroup)?.childCount ?: 0)).flatMap { cells((view as ViewGroup).getChildAt(it)) }

    /**
     * The result is true only while the view's current drawable state contains the custom
     * stateError attribute.
     */
    private fun hasError(form: Activity, id: Int) = form.findViewById<View>(id).drawableState.contains(R.attr.stateError)

    private fun fill(form: Activity, id: Int, value: String) = form.findViewById<EditText>(id).setText(value)
}
