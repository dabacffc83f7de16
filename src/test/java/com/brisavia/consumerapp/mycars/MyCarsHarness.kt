package com.brisavia.consumerapp.mycars

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.support.v4.app.Fragment
import android.support.v7.widget.RecyclerView
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import backend.BackendServer
import com.brisavia.consumerapp.domain.carlead.CarItem
import com.brisavia.consumerapp.domain.carlead.CarLeadCreationData
import com.brisavia.consumerapp.ui.cars.CarListFragment
import com.brisavia.consumerapp.ui.dateTimePicker.DateTimePickerActivity
import com.brisavia.consumerapp.ui.home.HomeFragment
import com.brisavia.consumerapp.ui.home.MainActivity
import com.brisavia.consumerapp.ui.login.LoginActivity
import com.brisavia.consumerapp.util.view.startOfDay
import com.squareup.timessquare.CalendarCellView
import es.compramostucoche.androidapp.R
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.BeforeClass
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration
import java.util.Date
import java.util.concurrent.TimeUnit

/** Backend replacement and the steps the my-cars tests share: app start, my cars, login, list. */
abstract class MyCarsHarness {

    /** The pickers' loading dots animate while attached: frames run on the test's clock only, so setup() returns. */
    @Before
    fun framesFollowTheTestClock() = ShadowChoreographer.setPaused(true)

    fun startMain(intent: Intent = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java)): MainActivity {
        val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        waitFor { screen(main) != null }
        return main
    }

    /** The toolbar's my-cars action; on home its first tap shows the my-cars tooltip, which a touch dismisses. */
    fun openMyCars(main: MainActivity) {
        shadowOf(main).clickMenuItem(R.id.myCarsAction)
        if (!isHome(main)) return
        touch(waitFor { myCarsTooltip(main) })
        waitFor { myCarsTooltip(main) == null }
        shadowOf(main).clickMenuItem(R.id.myCarsAction)
    }

    fun myCarsTooltip(main: MainActivity): View? =
        main.findViewById<View>(R.id.clTooltip).takeIf { it.isShown && main.findViewById<View>(R.id.myCarsArrow).isShown }

    fun touch(view: View) = view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1f, 1f, 0))

    /** From the app's start: my cars (logged out) -> login with email + brand from the brand picker. */
    fun logIn(main: MainActivity, email: String, brand: String, focused: Boolean = true): LoginActivity {
        openMyCars(main)
        val login = waitFor { screen(main) as? LoginActivity }
        // Typed once the screen has loaded (country code shown): loading puts the stored last email ("" when none) in the field.
        waitFor { login.requireView().findViewById<TextView>(R.id.txtCountryCode).text.toString().let { it.isNotEmpty() && it != "+0" } }
        // Typing focuses the field; Robolectric's activity reports only the focus set on its shadow.
        login.requireView().findViewById<EditText>(R.id.editEmail).apply { if (focused) shadowOf(main).setCurrentFocus(this); setText(email) }
        login.requireView().findViewById<EditText>(R.id.editCarBrand).performClick()
        val brandPicker = waitFor { shadowOf(main).nextStartedActivityForResult }
        val brandItem = CarItem(key = brand.take(3).uppercase(), value = brand)
        shadowOf(main).receiveResult(brandPicker.intent, Activity.RESULT_OK,
            Intent().putExtra("leadSelectionExtraKey", CarLeadCreationData(manufacturer = brandItem)))
        clickProgressButton(login.requireView().findViewById(R.id.loginButton))
        return login
    }

    /** Logged in, the list shows its first page. */
    fun myCarsList(main: MainActivity, email: String, brand: String): RecyclerView {
        logIn(main, email, brand)
        return listOnScreen(main)
    }

    fun listOnScreen(main: MainActivity): RecyclerView {
        val list = waitFor { screen(main) as? CarListFragment }
        val cars = list.requireView().findViewById<RecyclerView>(R.id.rvCars)
        waitFor { cars.adapter!!.itemCount > 0 }
        return cars
    }

    /** Taps the first list row of this view type; the list scrolls it into view first. */
    fun tapRow(cars: RecyclerView, viewType: Int) {
        val position = (0 until cars.adapter!!.itemCount).first { cars.adapter!!.getItemViewType(it) == viewType }
        cars.scrollToPosition(position)
        waitFor { cars.findViewHolderForAdapterPosition(position) }.itemView.performClick()
    }

    /**
     * Runs the date/time picker the [request] started: taps the first selectable day after
     * today, keeps the first time offered and returns the picker's result.
     */
    fun pickDateTime(request: Intent): Intent {
        val picker = Robolectric.buildActivity(DateTimePickerActivity::class.java, request).setup().get()
        val tomorrow = Date().startOfDay().time + TimeUnit.DAYS.toMillis(1)
        waitFor {
            views(picker.window.decorView).filterIsInstance<CalendarCellView>()
                .firstOrNull { it.isShown && it.isSelectable && dayOf(it).time >= tomorrow }
        }.performClick()
        waitFor { picker.findViewById<View>(R.id.setTime)?.takeIf { it.isShown } }.performClick()
        waitFor { picker.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(picker).resultCode)
        return shadowOf(picker).resultIntent
    }

    /** A ProgressButton hands its click listener to its inner button; the frame itself takes no clicks. */
    fun clickProgressButton(button: View) = button.findViewById<View>(R.id.button).performClick()

    fun views(root: View): Sequence<View> =
        sequenceOf(root) + ((root as? ViewGroup)?.let { group -> (0 until group.childCount).asSequence().flatMap { views(group.getChildAt(it)) } } ?: emptySequence())

    /** The day of a calendar cell (its tag is the library's package-private cell descriptor). */
    private fun dayOf(cell: CalendarCellView) =
        cell.tag.javaClass.getMethod("getDate").apply { isAccessible = true }.invoke(cell.tag) as Date

    fun screen(main: MainActivity): Fragment? = main.supportFragmentManager.findFragmentById(R.id.fragmentContainer)

    fun isHome(main: MainActivity) = screen(main) is HomeFragment

    /** Runs the main looper (Rx IO threads run for real) until [condition] gives a non-null, non-false value. */
    fun <T> waitFor(timeoutMs: Long = 15_000, condition: () -> T?): T {
        val deadline = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            val value = condition()
            if (value != null && value != false) return value
            if (System.currentTimeMillis() > deadline) throw AssertionError("condition not met in $timeoutMs ms")
            Thread.sleep(50)
        }
    }

    companion object {
        lateinit var backend: BackendServer

        @BeforeClass
        @JvmStatic
        fun startBackend() {
            backend = BackendServer.start()
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() = backend.shutdown()

        const val ANA = "ana.garcia@example.com"
        const val LUIS = "luis.martin@example.com"
    }
}
