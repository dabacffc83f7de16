package com.brisavia.consumerapp.mycars

import android.content.Context
import es.compramostucoche.androidapp.R
import com.brisavia.consumerapp.ui.cars.CarListFragment
import com.brisavia.consumerapp.ui.login.LoginActivity
import com.brisavia.consumerapp.ui.views.widgets.CustomTextView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** J21: my cars -> login (email + car brand) against the extended car lead search. */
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
}
