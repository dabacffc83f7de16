/*
 * Starts the app under Robolectric against a BackendServer that is shared by the whole class.
 * startedBySplash builds SplashActivity and steps the looper until it starts an activity, then
 * returns that intent for checking. The kill-switch test then builds MainActivity from the same
 * intent. Each splash test sets the minimum version itself, because the backend's state outlives a
 * single test.
 */
package com.brisavia.consumerapp

import android.content.Intent
import backend.BackendServer
import com.brisavia.consumerapp.ui.home.MainActivity
import com.brisavia.consumerapp.ui.home.killswitch.KillSwitchFragment
import com.brisavia.consumerapp.ui.splash.SplashActivity
import es.compramostucoche.androidapp.R
import dagger.android.DispatchingAndroidInjector
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The app's graph, and splash -> main screen, against the backend replacement. */
@RunWith(RobolectricTestRunner::class)
class StartTest {

    @Test
    fun componentInjectsTheApplication() {
        // Robolectric creates the manifest's application, which here is cast to ConsumerApp.
        val app = RuntimeEnvironment.getApplication() as ConsumerApp
        assertTrue(app.activityInjector() is DispatchingAndroidInjector)
        // Identity (===), not equality: both properties must hold the same instance.
        assertTrue(app.translations === app._translationManager)
        // Startup must leave the config-change subject open, so later changes can still be
        // emitted.
        assertFalse(app.configChangesSubject.hasComplete())
    }

    @Test
    fun splashOpensTheMainScreenWhenTheAppIsUpToDate() {
        // With no minimum version set, the splash must open MainActivity and pass false. The
        // default of true makes a missing extra fail the test.
        backend.setMinimumVersion(null)
        val started = startedBySplash()
        assertEquals(MainActivity::class.java.name, started.component!!.className)
        assertFalse(started.getBooleanExtra("isUpdateRequired", true))
    }

    @Test
    fun outdatedAppOpensTheKillSwitch() {
        backend.setMinimumVersion(30000)
        val started = startedBySplash()
        // The default of false makes a missing extra fail the test.
        assertTrue(started.getBooleanExtra("isUpdateRequired", false))
        val main = Robolectric.buildActivity(MainActivity::class.java, started).setup().get()
        // Gives MainActivity 500 ms of looper time to put its first fragment in place.
        runLooper(500)
        assertTrue(main.supportFragmentManager.findFragmentById(R.id.fragmentContainer) is KillSwitchFragment)
    }

    private fun startedBySplash(): Intent {
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        // The limit is 15 s of wall-clock time. Each round runs runLooper(100), which is two 50 ms
        // slices with real sleeps.
        val deadline = System.currentTimeMillis() + 15_000
        while (System.currentTimeMillis() < deadline) {
            runLooper(100)
            // The first started intent that turns up is returned at once.
            shadowOf(splash).nextStartedActivity?.let { return it }
        }
        throw AssertionError("the splash started no activity")
    }

    companion object {
        private lateinit var backend: BackendServer

        @BeforeClass
        @JvmStatic
        fun startBackend() {
            // One server for every test of the class.
            backend = BackendServer.start()
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() = backend.shutdown()
    }
}
