/*
 * Base class for the content tests. It starts the app the way a device does, splash first and then
 * MainActivity. It also offers helpers to find the shown fragment, tap drawer rows, read the
 * expected texts and poll for results. One BackendServer is started per test class and shared
 * through the companion object. The main controller is set only by startMain, so screen and
 * chooseMenuItem need startMain to run first. Waiting is done by polling that runs the looper,
 * with a fixed deadline.
 */
package com.brisavia.consumerapp.content

import android.support.v4.app.Fragment
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import backend.BackendServer
import backend.ContentRoutes
import com.brisavia.consumerapp.AppIds
import com.brisavia.consumerapp.ConsumerApp
import com.brisavia.consumerapp.runLooper
import com.brisavia.consumerapp.ui.home.MainActivity
import com.brisavia.consumerapp.ui.splash.SplashActivity
import com.brisavia.consumerapp.ui.views.widgets.CustomTextView
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import es.compramostucoche.androidapp.R
import org.junit.AfterClass
import org.junit.BeforeClass
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import java.nio.file.Files

/** The app from its start (splash, main screen, drawer) against the backend replacement. */
@Config(qualifiers = "h1400dp")
abstract class ContentHarness {

    /**
     * This is lateinit and set only in startMain. Reading it before then throws.
     */
    protected lateinit var main: ActivityController<MainActivity>

    protected val app get() = RuntimeEnvironment.getApplication() as ConsumerApp

    /** The splash starts the main screen and then stops, as when it finishes. */
    protected fun startMain(): MainActivity {
        ShadowChoreographer.setPaused(true) // animations run on the test's clock only, so idling ends
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup()
        // The splash starts the main screen on its own timing, so the started intent is polled for
        // and then built by hand.
        val intent = waitFor("the splash to start the main screen") { shadowOf(splash.get()).nextStartedActivity }
        main = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        // The splash is closed only after the main screen has been set up, in the order a device
        // finishes it.
        splash.pause().stop().destroy()
        runLooper(500)
        return main.get()
    }

    /**
     * This returns null while the container holds no fragment.
     */
    protected fun screen(): Fragment? = main.get().supportFragmentManager.findFragmentById(R.id.fragmentContainer)

    protected fun chooseMenuItem(titleKey: String) {
        val menu = main.get().findViewById<RecyclerView>(R.id.menuList)
        (0 until menu.childCount).map { menu.getChildAt(it) }
                .first { it.findViewById<CustomTextView>(AppIds.ViewIds.txtTitle).translationKey == titleKey }
                .performClick()
        runLooper(500)
    }

    protected fun text(view: View, id: Int) = view.findViewById<TextView>(id).text.toString()

    /** The text the backend replacement serves for this key. */
    protected fun served(key: String): String = translations(String(Files.readAllBytes(BackendServer.DATA_DIR.resolve("translations_es.json"))), key)

    /** The text the app bundles for this key. */
    protected fun bundled(key: String): String = translations(app.assets.open("translations_es.json").reader().readText(), key)

    /**
     * The lookup fails with an exception when the key is missing from the JSON.
     */
    private fun translations(json: String, key: String) = JsonParser.parseString(json).asJsonObject[key].asString

    protected fun tracked(action: String, from: Int = 0): JsonObject? =
            ContentRoutes.tracked().drop(from).firstOrNull { it["action"]?.asString == action }

    protected fun <T> waitFor(what: String, value: () -> T?): T {
        // The deadline is 15 seconds of wall-clock time. Each round runs the looper for 100 ms,
        // and a timeout fails with the given description.
        val deadline = System.currentTimeMillis() + 15_000
        while (System.currentTimeMillis() < deadline) {
            // Any non-null value ends the wait, while null keeps the polling going.
            value()?.let { return it }
            runLooper(100)
        }
        throw AssertionError("timed out waiting for $what")
    }

    protected fun waitUntil(what: String, condition: () -> Boolean) {
        // takeIf turns false into null, which makes waitFor keep polling.
        waitFor(what) { condition().takeIf { it } }
    }

    companion object {
        /**
         * One server is shared by every test of the class. It is set before the first test and
         * shut down after the last.
         */
        lateinit var backendServer: BackendServer

        @BeforeClass
        @JvmStatic
        fun startBackend() {
            backendServer = BackendServer.start()
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() = backendServer.shutdown()
    }
}
