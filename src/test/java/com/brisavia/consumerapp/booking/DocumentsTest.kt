/*
 * Opens a booked appointment's overview by its link, goes to its document checklist, ticks the
 * second document, and checks that a new DocumentsActivity built from the same intent shows only
 * that tick. Each read waits until all three rows are in the adapter. The rows are then measured
 * and laid out by hand, so that their view holders exist.
 */
package com.brisavia.consumerapp.booking

import android.support.v7.widget.RecyclerView
import android.view.View
import android.widget.CheckBox
import com.brisavia.consumerapp.runLooper
import com.brisavia.consumerapp.ui.documents.DocumentsActivity
import es.compramostucoche.androidapp.R
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The documents of a booked appointment, from the CMS, ticked and kept in Room. */
@RunWith(RobolectricTestRunner::class)
class DocumentsTest {

    private val flow = BookingFlow()

    @Test
    fun documentsTickAndPersist() {
        flow.start("https://www.compramostucoche.es/confirm-subscription/$WITH_APPOINTMENT")
        // Sets the backend replacement's CMS as not down before the overview row is tapped, since
        // the documents come from the CMS.
        backend.ContentRoutes.setCmsDown(false)
        flow.await("appointment overview") { flow.main.findViewById<View>(R.id.documentListLayout)?.takeIf { it.visibility == View.VISIBLE } }.performClick()
        val documents = flow.startedActivity<DocumentsActivity>()
        // cms.json holds three appointment documents
        assertEquals(listOf(false, false, false), ticks(documents))

        row(documents, 1).performClick()
        // Gives the tick time to be stored before the activity is rebuilt, so the rebuilt screen
        // reads the new state.
        runLooper(1_000)
        val reopened = Robolectric.buildActivity(DocumentsActivity::class.java, documents.intent).setup().get()
        assertEquals(listOf(false, true, false), ticks(reopened))
    }

    private fun ticks(activity: DocumentsActivity): List<Boolean> {
        // Waits until the adapter holds all three documents, so reading the boxes cannot find
        // fewer rows.
        val list = flow.await("documents") { activity.findViewById<RecyclerView>(R.id.documentsList).takeIf { it.adapter?.itemCount == 3 } }
        return (0 until 3).map { row(activity, it).findViewById<CheckBox>(R.id.cbDocumentOption).isChecked }
    }

    private fun row(activity: DocumentsActivity, position: Int): View {
        val list = activity.findViewById<RecyclerView>(R.id.documentsList)
        // Robolectric runs no layout pass by itself. Without this measure and layout at a fixed
        // size, the list binds no rows and findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    companion object {
        private const val WITH_APPOINTMENT = "a1f3c9e2b7d40004"

        @BeforeClass
        @JvmStatic
        fun startBackend() = BookingFlow.startBackend()

        @AfterClass
        @JvmStatic
        fun stopBackend() = BookingFlow.backend.shutdown()
    }
}
