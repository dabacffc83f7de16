/*
 * Drives MainActivity under Robolectric against a BackendServer started once for the class, and
 * checks which fragment fills R.id.fragmentContainer after drawer taps, the logout dialog and back
 * presses. Each test builds its own activity with startMain. It then acts through chooseMenuItem,
 * pressBack or the navigator, and each step ends in runLooper so posted work and fragment
 * transactions finish before the asserts.
 */
package com.brisavia.consumerapp.shell

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.support.v4.app.Fragment
import android.support.v7.app.AlertDialog
import android.support.v7.widget.RecyclerView
import android.view.View
import backend.BackendServer
import com.brisavia.consumerapp.AppIds
import com.brisavia.consumerapp.domain.cms.ContentType
import com.brisavia.consumerapp.runLooper
import com.brisavia.consumerapp.ui.home.HomeFragment
import com.brisavia.consumerapp.ui.home.MagazineItem
import com.brisavia.consumerapp.ui.home.MainActivity
import com.brisavia.consumerapp.ui.magazines.MagazineDetailFragment
import com.brisavia.consumerapp.ui.magazines.MagazineListFragment
import com.brisavia.consumerapp.ui.review.ReviewsFragment
import com.brisavia.consumerapp.ui.termsconditions.TermsAndConditionsFragment
import com.brisavia.consumerapp.ui.views.widgets.CustomTextView
import com.brisavia.consumerapp.util.navigation.NavigationEvent2
import es.compramostucoche.androidapp.R
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowChoreographer

/** The main shell (drawer, navigation events -> screens, back rules), against the backend replacement. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1400dp")
class MainShellTest {

    @Test
    fun drawerItemsOpenTheirScreens() {
        val main = startMain()
        assertTrue(screen(main) is HomeFragment)

        chooseMenuItem(main, "consumerapp_General_MainMenu_Reviews")
        assertTrue(screen(main) is ReviewsFragment)

        chooseMenuItem(main, "consumerapp_General_MainMenu_T&C")
        assertTrue(screen(main) is TermsAndConditionsFragment)

        chooseMenuItem(main, "consumerapp_General_MainMenu_Home")
        assertTrue(screen(main) is HomeFragment)
        // Going back to Home must also restore the activity title to app_name after Reviews and
        // T&C were shown.
        assertEquals(main.getString(R.string.app_name), main.title)
    }

    @Test
    fun logoutFromTheDrawerClearsTheStoredLogin() {
        // Written before startMain so the activity starts with a stored login; the Logout step
        // below fails if no such row appears.
        val preferences = RuntimeEnvironment.getApplication().getSharedPreferences("appPreferences", Context.MODE_PRIVATE)
        preferences.edit().putString("userEmails", "ana@example.com").putString("userPhoneNumber", "600111222").commit()
        val main = startMain()
        // Leaving Home first makes the later HomeFragment check show that logout itself navigates
        // home.
        chooseMenuItem(main, "consumerapp_General_MainMenu_Reviews")

        // Logout only opens a confirmation dialog; its positive button confirms, and runLooper
        // lets the follow-up work run before the checks.
        chooseMenuItem(main, "consumerapp_General_MainMenu_Logout")
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        runLooper(300)

        // Both keys must be removed, since null is asserted; an empty string would fail.
        assertNull(preferences.getString("userEmails", null))
        assertNull(preferences.getString("userPhoneNumber", null))
        assertTrue(screen(main) is HomeFragment)
        assertNull(menuRow(main, "consumerapp_General_MainMenu_Logout"))
    }

    @Test
    fun logoutIsOfferedOnlyToALoggedInUser() {
        // No login values are written in this test, so the drawer must omit Logout.
        assertNull(menuRow(startMain(), "consumerapp_General_MainMenu_Logout"))
    }

    @Test
    fun backFromAnArticleReturnsToTheMagazineListThenHome() {
        val main = startMain()
        chooseMenuItem(main, "consumerapp_General_MainMenu_Magazine")
        assertTrue(screen(main) is MagazineListFragment)
        // The article is opened by dispatching the navigation event directly rather than by
        // tapping a row.
        main.navigator.dispatch(NavigationEvent2.OpenMagazine(ContentType.MagazineArticle(),
                MagazineItem(articleId = "/revista/01", title = "Cómo preparar tu coche para la tasación")))
        runLooper(300)
        assertTrue(screen(main) is MagazineDetailFragment)

        // Back moves one screen at a time: detail to list, list to home, and only back on home
        // finishes the activity.
        pressBack(main)
        assertTrue(screen(main) is MagazineListFragment)
        pressBack(main)
        assertTrue(screen(main) is HomeFragment)
        assertFalse(main.isFinishing)
        pressBack(main)
        assertTrue(main.isFinishing)
    }

    private fun startMain(): MainActivity {
        ShadowChoreographer.setPaused(true) // animations run on the test's clock only, so idling ends
        val intent = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java).putExtra("isUpdateRequired", false)
        // setup() takes the activity through create, start and resume; runLooper then lets the
        // first screen appear.
        val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        runLooper(500)
        return main
    }

    private fun screen(main: MainActivity): Fragment? = main.supportFragmentManager.findFragmentById(R.id.fragmentContainer)

    private fun menuRow(main: MainActivity, titleKey: String): View? {
        val menu = main.findViewById<RecyclerView>(R.id.menuList)
        // Only rows the RecyclerView has laid out are searched, so an off-screen row gives null.
        return (0 until menu.childCount).map { menu.getChildAt(it) }
                .firstOrNull { it.findViewById<CustomTextView>(AppIds.ViewIds.txtTitle).translationKey == titleKey }
    }

    private fun chooseMenuItem(main: MainActivity, titleKey: String) {
        // A missing row fails with its key instead of a null pointer on click.
        val row = menuRow(main, titleKey) ?: throw AssertionError("no menu row $titleKey")
        row.performClick()
        runLooper(500)
    }

    private fun pressBack(main: MainActivity) {
        main.onBackPressed()
        runLooper(300)
    }

    companion object {
        private lateinit var backend: BackendServer

        @BeforeClass
        @JvmStatic
        fun startBackend() {
            // start() sets the API base URL system property, so it has to run before any
            // MainActivity is built.
            backend = BackendServer.start()
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() = backend.shutdown()
    }
}
