/*
 * Walks the lead wizard from the drawer through brand, model, year, type and mileage on the served
 * catalogue, and checks the options each step lists. options waits for a new adapter before
 * reading the rows, and pick taps one label. So each step's list is read only once it has changed.
 * After the last pick the lead form's summary is compared. The drawer entry is then opened again,
 * and a new form instance must show the same summary.
 */
package com.brisavia.consumerapp.sell

import android.widget.TextView
import com.brisavia.consumerapp.ui.carlead.CarLeadCreationFragment
import com.brisavia.consumerapp.ui.carlead.CarLeadSubmissionFragment
import com.brisavia.consumerapp.ui.home.MainActivity
import es.compramostucoche.androidapp.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The lead wizard from the drawer's "free evaluation", on the catalogue the backend serves;
 * progress is kept in Room, so opening the section again resumes it.
 */
@RunWith(RobolectricTestRunner::class)
class WizardTest : SellFlow() {

    @Test
    fun walksEveryStepOnServedDataAndResumesFromRoom() {
        val main = startMain()
        openDrawerItem(main, EVALUATION)
        val wizard = await("the wizard") { screen(main) as? CarLeadCreationFragment }
        assertEquals(listOf("Audi", "BMW", "SEAT", "Volkswagen"), options(wizard))
        pick(wizard, "SEAT")
        assertEquals(listOf("Ibiza", "León"), options(wizard))
        pick(wizard, "Ibiza")
        assertEquals(listOf("2020", "2019", "2018", "2017"), options(wizard))
        pick(wizard, "2019")
        // body "5 puertas" and variant "1.0 TSI (95 CV)" are the only ones of a 2019 Ibiza: chosen on their own
        assertEquals(listOf("FR", "Reference", "Style"), options(wizard))
        pick(wizard, "Style")
        val mileages = options(wizard)
        // Nine mileage options are expected. The third is picked by position, so the test does not
        // depend on its label.
        assertEquals(9, mileages.size)
        pick(wizard, mileages[2])

        val form = await("the lead form") { screen(main) as? CarLeadSubmissionFragment }
        assertEquals(listOf("SEAT, Ibiza", "2019, 5 puertas", "Style", mileages[2]), summary(form))

        openDrawerItem(main, EVALUATION)
        // takeIf skips the old form, so the wait lasts until a fresh fragment has replaced it.
        val resumed = await("the lead form again") { (screen(main) as? CarLeadSubmissionFragment)?.takeIf { it !== form } }
        assertNotSame(form, resumed)
        assertEquals(listOf("SEAT, Ibiza", "2019, 5 puertas", "Style", mileages[2]), summary(resumed))
    }

    /**
     * Reads the four summary texts in a fixed order: brand with model, year with body, type, then
     * mileage.
     */
    private fun summary(form: CarLeadSubmissionFragment) =
        listOf(R.id.brandModelVariantSubmission, R.id.yearDesignSubmission, R.id.typeDesignSubmission, R.id.txtMileageDesignSubmission)
            .map { form.view!!.findViewById<TextView>(it).text.toString() }

    companion object {
        const val EVALUATION = "consumerapp_General_MainMenu_FreeEvaluation"
    }
}

