/*
 * Starts MainActivity against a backend replacement that is started once per class, and gives
 * subclasses helpers to dispatch navigation, find the fragment in the container, read the search
 * list's titles and poll for a condition. Each helper advances the main looper by a fixed amount
 * of test time, so work queued by a click or dispatch runs before the next check. startMain must
 * run first, because the other helpers read main.
 */
package com.brisavia.consumerapp.buy

import android.content.Intent
import android.support.v4.app.Fragment
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.TextView
import backend.BackendServer
import com.brisavia.consumerapp.AppIds
import com.brisavia.consumerapp.runLooper
import com.brisavia.consumerapp.ui.appointment.AppointmentNavigation
import com.brisavia.consumerapp.ui.classifieds.carsearch.CarSearchFragment
import com.brisavia.consumerapp.ui.home.MainActivity
import com.brisavia.consumerapp.util.navigation.NavigationAction
import es.compramostucoche.androidapp.R
import org.junit.AfterClass
import org.junit.Before
import org.junit.BeforeClass
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer

/** Runs the buy-a-car screens in MainActivity against the backend replacement (ads.json). */
abstract class BuyScreens {

    /**
     * Set only by startMain; reading it before that throws UninitializedPropertyAccessException.
     */
    protected lateinit var main: MainActivity

    /** Loading dots animate while shown: frames run on the test's clock only, so idling ends. */
    @Before
    fun pauseFrames() = ShadowChoreographer.setPaused(true)

    protected fun startMain(): MainActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java).putExtra("isUpdateRequired", false)
        main = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        runLooper(500)
        return main
    }

    protected fun dispatch(event: NavigationAction) {
        main.navigator.dispatch(event)
        runLooper(300)
    }

    /**
     * Null while the container holds no fragment; screenView's two !! operators throw in that case
     * and also before the fragment's view exists.
     */
    protected fun screen(): Fragment? = main.supportFragmentManager.findFragmentById(R.id.fragmentContainer)

    protected fun screenView(): View = screen()!!.view!!

    /** The search list's titles, once a page has arrived. */
    protected fun openSearch(flow: AppointmentNavigation = AppointmentNavigation.NavigationFinished): List<String> {
        dispatch(com.brisavia.consumerapp.util.navigation.NavigationEvent2.OpenBuyCarSection(flow))
        waitFor("the search list") { screen() is CarSearchFragment && carTitles().isNotEmpty() }
        return carTitles()
    }

    protected fun carList(): RecyclerView = screenView().findViewById(AppIds.ViewIds.rvCarSearch)

    protected fun carTitles(): List<String> {
        val list = carList()
        // Only attached children are read, so titles of rows not laid out are not returned, and
        // rows without the title view are skipped.
        return (0 until list.childCount).mapNotNull { list.getChildAt(it).findViewById<TextView>(AppIds.ViewIds.txtItemDetailTitle)?.text?.toString() }
    }

    protected fun text(view: View?, id: Int): String = view!!.findViewById<TextView>(id).text.toString()

    protected fun waitFor(what: String, condition: () -> Boolean) {
        // The deadline uses wall-clock time, while runLooper moves the test's clock. Each pass
        // runs 100 ms of queued work before checking, so even a condition that is already true
        // returns only after one step.
        val deadline = System.currentTimeMillis() + 15_000
        while (System.currentTimeMillis() < deadline) {
            runLooper(100)
            if (condition()) return
        }
        throw AssertionError("timed out waiting for $what")
    }

    companion object {
        @JvmStatic
        protected lateinit var backend: BackendServer

        @BeforeClass
        @JvmStatic
        fun startBackend() {
            backend = BackendServer.start()
        }

        @AfterClass
        @JvmStatic
        fun stopBackend() = backend.shutdown()
    }
}
