package com.brisavia.consumerapp.sell

import android.content.Intent
import android.support.v4.app.Fragment
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import backend.BackendServer
import com.brisavia.consumerapp.domain.carlead.CarItem
import com.brisavia.consumerapp.domain.carlead.CarLeadCreationData
import com.brisavia.consumerapp.domain.carlead.WizardStep
import com.brisavia.consumerapp.runLooper
import com.brisavia.consumerapp.ui.carlead.CarLeadCreationFragment
import com.brisavia.consumerapp.ui.carlead.CarLeadSubmissionFragment
import com.brisavia.consumerapp.ui.home.HomeFragment
import com.brisavia.consumerapp.ui.home.MainActivity
import com.brisavia.consumerapp.ui.views.widgets.CustomTextView
import com.brisavia.consumerapp.util.navigation.NavigationEvent2
import es.compramostucoche.androidapp.R
import org.junit.AfterClass
import org.junit.BeforeClass
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer

/** The app from its main screen against the backend replacement; shared by the sell tests. */
abstract class SellFlow {

    protected fun startMain(): MainActivity {
        ShadowChoreographer.setPaused(true) // animations run on the test's clock only, so idling ends
        val main = Robolectric.buildActivity(MainActivity::class.java, Intent().putExtra("isUpdateRequired", false)).setup().get()
        await("the home screen") { screen(main) as? HomeFragment }
        return main
    }

    protected fun screen(main: MainActivity): Fragment? = main.supportFragmentManager.findFragmentById(R.id.fragmentContainer)

    /** Taps the drawer row with this title key. */
    protected fun openDrawerItem(main: MainActivity, titleKey: String) {
        val menu = main.findViewById<RecyclerView>(R.id.menuList)
        menu.measure(0, 0)
        menu.layout(0, 0, 1000, 3000)
        val row = (0 until menu.childCount).map { menu.getChildAt(it) }
            .first { it.findViewById<CustomTextView>(R.id.txtTitle).translationKey == titleKey }
        row.performClick()
        runLooper(200)
    }

    private var shownOptions: RecyclerView.Adapter<*>? = null

    /** The labels of the wizard step's options, once a new list is shown. */
    protected fun options(wizard: CarLeadCreationFragment): List<String> {
        val list = wizard.view!!.findViewById<RecyclerView>(R.id.rvCarTypes)
        shownOptions = await("new options") { list.adapter?.takeIf { it !== shownOptions && list.visibility == View.VISIBLE } }
        return rows(list).map { it.findViewById<TextView>(R.id.carType).text.toString() }
    }

    /** Taps the option with this label, then lets the click throttle of the rows reset. */
    protected fun pick(wizard: CarLeadCreationFragment, label: String) {
        val list = wizard.view!!.findViewById<RecyclerView>(R.id.rvCarTypes)
        if (list.adapter !== shownOptions) options(wizard)
        rows(list).first { it.findViewById<TextView>(R.id.carType).text.toString() == label }.performClick()
        runLooper(600)
    }

    /** The lead form for this car, opened the way the wizard's last step opens it. */
    protected fun openForm(main: MainActivity, car: CarLeadCreationData): CarLeadSubmissionFragment {
        main.navigator.dispatch(NavigationEvent2.OpenCarLeadCreation(car))
        return await("the lead form") { screen(main) as? CarLeadSubmissionFragment }
    }

    protected fun submit(form: CarLeadSubmissionFragment, email: String, postCode: String) {
        // typed: the field has focus
        form.view!!.findViewById<EditText>(R.id.emailField).apply { shadowOf(form.activity).setCurrentFocus(this) }.setText(email)
        form.view!!.findViewById<EditText>(R.id.postCodeField).apply { shadowOf(form.activity).setCurrentFocus(this) }.setText(postCode)
        form.view!!.findViewById<View>(R.id.confirmAndSubmitButton).findViewById<View>(R.id.button).performClick()
        runLooper(300)
    }

    /** The rows of a list, laid out so that every row is bound. */
    protected fun rows(list: RecyclerView): List<View> {
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(10000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1000, 10000)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    protected fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Steps the main looper while Rx IO threads run in real time, until probe answers. */
    protected fun <T> await(what: String, timeoutMs: Long = 15_000, probe: () -> T?): T {
        val deadline = System.currentTimeMillis() + timeoutMs
        while (System.currentTimeMillis() < deadline) {
            probe()?.let { return it }
            runLooper(100)
        }
        return probe() ?: throw AssertionError("no $what within $timeoutMs ms")
    }

    companion object {
        /** A served catalogue car (type 1002 is a SEAT Ibiza 1.0 TSI Style), as the wizard fills it in. */
        fun car(year: String = "2019", km: String = "50000", manufacturer: String = "SEA", model: String = "Ibiza",
                body: String = "5 puertas", variant: String = "1.0 TSI (95 CV)", type: CarItem = CarItem("1002", "Style")) =
            CarLeadCreationData(CarItem(manufacturer, manufacturer), CarItem(model, model), CarItem(year, year), CarItem(body, body),
                CarItem(variant, variant), type, CarItem(km, km), leadCreationStep = WizardStep.LeadSubmissionStep)

        lateinit var backend: BackendServer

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
