package com.brisavia.consumerapp.mycars

import android.app.Instrumentation
import android.content.Context
import android.os.Looper
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.WindowManager
import android.widget.EditText
import android.widget.TextView
import es.compramostucoche.androidapp.R
import com.brisavia.consumerapp.ui.carlead.CarLeadActivity
import com.brisavia.consumerapp.ui.cars.CarListFragment
import com.brisavia.consumerapp.ui.login.LoginActivity
import com.brisavia.consumerapp.ui.views.widgets.CustomTextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** My cars -> login (email + car brand) against the extended car lead search. */
@RunWith(RobolectricTestRunner::class)
class LoginTest : MyCarsHarness() {

    private val preferences get() = RuntimeEnvironment.getApplication().getSharedPreferences("appPreferences", Context.MODE_PRIVATE)

    @Test
    fun loginWithEmailAndBrandOpensMyCarsAndKeepsTheCredentials() {
        val main = startMain()
        logIn(main, ANA, "SEAT")
        waitFor { screen(main) as? CarListFragment }
        assertEquals(ANA, preferences.getString("userEmails", null))
        assertEquals("SEAT", preferences.getString("userManufacturer", null))
        assertEquals(ANA, preferences.getString("lastLoggedEmail", null))

        // logged in, home's my-cars action opens the list itself
        main.onBackPressed()
        waitFor { isHome(main) }
        shadowOf(main).clickMenuItem(R.id.myCarsAction)
        waitFor { screen(main) as? CarListFragment }
    }

    /** On home the toolbar's my-cars action first shows its tooltip, pointing up at it; the next opens the login. */
    @Test
    fun myCarsActionShowsItsTooltipFirst() {
        val main = startMain()
        shadowOf(main).clickMenuItem(R.id.myCarsAction)
        val tooltip = waitFor { myCarsTooltip(main) }
        assertEquals("Aquí encontrarás tus coches y tus citas.", main.findViewById<TextView>(R.id.txtTooltipText).text.toString())
        assertFalse(main.findViewById<View>(R.id.sellCarArrow).isShown)
        touch(tooltip)
        waitFor { myCarsTooltip(main) == null }
        shadowOf(main).clickMenuItem(R.id.myCarsAction)
        waitFor { screen(main) as? LoginActivity }
    }

    /** The brand field runs the lead wizard standalone for its brand step (request 1001) and takes its answer. */
    @Test
    fun brandFieldRunsTheWizardStandaloneForTheBrandStep() {
        val main = startMain()
        openMyCars(main)
        val login = waitFor { screen(main) as? LoginActivity }
        login.requireView().findViewById<EditText>(R.id.editCarBrand).performClick()
        val request = waitFor { shadowOf(main).nextStartedActivityForResult }
        assertEquals(1001, request.requestCode and 0xffff)
        Instrumentation().callActivityOnPause(main) // as on a device, before the picker is created
        val picker = Robolectric.buildActivity(CarLeadActivity::class.java, request.intent).setup().get()
        waitFor { picker.findViewById<TextView>(R.id.txtTitle).text.toString() == "Elige la marca" }
        val brands = waitFor { picker.findViewById<RecyclerView>(R.id.rvCarTypes)?.takeIf { (it.adapter?.itemCount ?: 0) > 0 } }
        brands.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY))
        brands.layout(0, 0, 1000, 5000)
        (0 until brands.childCount).map { brands.getChildAt(it) }.first { it.findViewById<TextView>(R.id.carType)?.text.toString() == "SEAT" }.performClick()
        waitFor { picker.isFinishing }
        shadowOf(main).receiveResult(request.intent, shadowOf(picker).resultCode, shadowOf(picker).resultIntent)
        waitFor { login.requireView().findViewById<EditText>(R.id.editCarBrand).text.toString().takeIf { it == "SEAT" } }
        // the rows share one static 500 ms click throttle: let it reopen before the next test
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
    }

    @Test
    fun wrongCombinationShowsTheErrorAndStaysOnLogin() {
        val main = startMain()
        logIn(main, ANA, "Renault")
        val error = waitFor { main.findViewById<CustomTextView>(R.id.popupWindowError) }
        assertEquals("consumerapp_Login_DataCombinationError", error.translationKey)
        assertTrue(screen(main) is LoginActivity)
        assertFalse(preferences.contains("userEmails"))
    }

    /** The login button hides the keyboard first; with no field focused it still sends the login. */
    @Test
    fun loginWithNoFocusedFieldIsSent() {
        val main = startMain()
        logIn(main, ANA, "SEAT", focused = false)
        waitFor { screen(main) as? CarListFragment }
    }

    /** While the login shows, the window resizes for the keyboard, so the form stays above it. */
    @Test
    fun loginScreenResizesForTheKeyboard() {
        val main = startMain()
        openMyCars(main)
        waitFor { (screen(main) as? LoginActivity)?.takeIf { it.isResumed } }
        assertEquals(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE,
            main.window.attributes.softInputMode and WindowManager.LayoutParams.SOFT_INPUT_MASK_ADJUST)
    }
}
