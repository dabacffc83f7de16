/*
 * Test driver that walks MainActivity through the booking screens. start must run first, because
 * it sets main, which every other step reads. The usual order is openDirectBooking, searchFrom,
 * bookFirstSlot, then type. All waiting goes through await, which polls a probe and steps the
 * looper. screen, clickRow, branches and startedActivity are built on top of it, so each of them
 * fails after 15 s.
 */
package com.brisavia.consumerapp.booking

import android.app.Activity
import android.arch.lifecycle.ViewModelProviders
import android.content.Intent
import android.net.Uri
import android.support.v4.app.Fragment
import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.EditText
import backend.BackendServer
import com.brisavia.consumerapp.domain.Branch
import com.brisavia.consumerapp.runLooper
import com.brisavia.consumerapp.ui.appointment.AppointmentFragment
import com.brisavia.consumerapp.ui.booking.SelectBookingDateFragment
import com.brisavia.consumerapp.ui.branchpicker.BranchListAdapter
import com.brisavia.consumerapp.ui.branchpicker.BranchPickerFragment
import com.brisavia.consumerapp.ui.home.HomeFragment
import com.brisavia.consumerapp.ui.home.MainActivity
import com.brisavia.consumerapp.ui.home.MenuViewModel
import com.brisavia.consumerapp.ui.sellOptions.SellOptionsFragment
import com.brisavia.consumerapp.util.navigation.MainMenuItem
import es.compramostucoche.androidapp.R
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer

/** Drives MainActivity through the booking screens against the backend replacement. */
class BookingFlow {

    /**
     * Set by start; reading it before start throws UninitializedPropertyAccessException.
     */
    lateinit var main: MainActivity

    /** The app as launched by the splash, or by a deep link when one is given. */
    fun start(deepLink: String? = null): MainActivity {
        ShadowChoreographer.setPaused(true) // animations run on the test's clock only, so idling ends
        // Passing false reproduces the intent that StartTest sees the splash send when the app is
        // up to date.
        val intent = Intent(RuntimeEnvironment.getApplication(), MainActivity::class.java).putExtra("isUpdateRequired", false)
        deepLink?.let { intent.data = Uri.parse(it) }
        main = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        // The home screen is awaited only without a deep link, since a link may open some other
        // screen first.
        if (deepLink == null) screen<HomeFragment>()
        return main
    }

    /** Drawer "sell car", then the sell options' direct booking. */
    fun openDirectBooking(): BranchPickerFragment {
        start()
        // Navigates through the menu view model taken from the activity's own factory, so the
        // drawer itself is never opened.
        ViewModelProviders.of(main, main.viewModelFactory).get(MenuViewModel::class.java).navigateTo(MainMenuItem.SELL_CAR)
        screen<SellOptionsFragment>().requireView().findViewById<View>(R.id.clDirectBooking).performClick()
        // The fragment type is inferred from the return type, BranchPickerFragment.
        return screen()
    }

    /** Types a place into the branch picker and picks the first suggestion. */
    fun searchFrom(place: String) {
        main.findViewById<EditText>(R.id.etBranchPostCodeField).apply { shadowOf(main).setCurrentFocus(this) }.setText(place) // typed: the field has focus
        // Suggestion rows are recognised by an adapter other than BranchListAdapter that has at
        // least one item. The Elvis operator binds before >, so a null adapter counts as 0 rows.
        clickRow(R.id.rvBranches, 0) { it.adapter !is BranchListAdapter && it.adapter?.itemCount ?: 0 > 0 }
    }

    /**
     * Waits until BranchListAdapter holds a non-empty list, which also means the suggestion list
     * has been replaced.
     */
    fun branches(): List<Branch> = await("branches") {
        (main.findViewById<RecyclerView>(R.id.rvBranches).adapter as? BranchListAdapter)?.data?.takeIf { it.isNotEmpty() }
    }

    /** Picks the nearest branch, then the first free slot of the date screen. */
    fun bookFirstSlot(): AppointmentFragment {
        branches()
        // Row 0 is now the first branch of the list, not a suggestion.
        clickRow(R.id.rvBranches, 0) { it.adapter is BranchListAdapter }
        val dates = screen<SelectBookingDateFragment>()
        // The date screen's confirm container is clicked through its inner button once it becomes
        // visible.
        await("slots") { dates.requireView().findViewById<View>(R.id.confirmButton).takeIf { it.visibility == View.VISIBLE } }.findViewById<View>(R.id.button).performClick()
        return screen()
    }

    fun type(fieldId: Int, text: String) {
        main.findViewById<EditText>(fieldId).apply { shadowOf(main).setCurrentFocus(this) }.setText(text)
    }

    fun clickRow(listId: Int, position: Int, ready: (RecyclerView) -> Boolean) {
        // Waits until the list exists and satisfies the caller's ready predicate.
        val list = await("rows of list") { main.findViewById<RecyclerView>(listId)?.takeIf { ready(it) } }
        await("row $position") {
            // An exact 1080 by 1920 measure and layout makes the RecyclerView bind its rows.
            // Without it, findViewHolderForAdapterPosition can keep returning null.
            list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
            list.layout(0, 0, 1080, 1920)
            list.findViewHolderForAdapterPosition(position)
        }.itemView.performClick()
        // Lets the looper run the work that the click starts.
        runLooper(100)
    }

    /**
     * Reified so the fragment's class name can label the wait and the cast can check the actual
     * type.
     */
    inline fun <reified F : Fragment> screen(): F =
            await(F::class.java.simpleName) { main.supportFragmentManager.findFragmentById(R.id.fragmentContainer) as? F }

    /** The activity MainActivity started last, built and shown. */
    inline fun <reified A : Activity> startedActivity(): A {
        // nextStartedActivity removes the intent it returns, so each call takes the next started
        // activity.
        val intent = await("start of ${A::class.java.simpleName}") { shadowOf(main).nextStartedActivity }
        return Robolectric.buildActivity(A::class.java, intent).setup().get()
    }

    /**
     * The probe runs before any looper step, so a state that is already reached returns at once.
     * Each miss runs 100 ms of looper, until 15 s of wall-clock time have passed.
     */
    fun <T> await(what: String, probe: () -> T?): T {
        val deadline = System.currentTimeMillis() + 15_000
        while (System.currentTimeMillis() < deadline) {
            probe()?.let { return it }
            runLooper(100)
        }
        throw AssertionError("no $what within 15 s")
    }

    companion object {
        /**
         * Set by startBackend and shut down by the test class's AfterClass.
         */
        lateinit var backend: BackendServer

        fun startBackend() {
            backend = BackendServer.start()
        }
    }
}
