/*
 * Opens the first search result's ad, moves its photo pager to the second photo and taps it, then
 * builds the full-screen gallery from the captured intent. The gallery must open at that photo,
 * keep its counter in step with page changes and, on close, return a result. That result moves the
 * ad's own pager to the last photo shown.
 */
package com.brisavia.consumerapp.buy

import android.app.Activity
import android.support.v4.view.ViewPager
import android.widget.TextView
import com.brisavia.consumerapp.R.id.carDetailGallery
import com.brisavia.consumerapp.R.id.carName
import com.brisavia.consumerapp.runLooper
import com.brisavia.consumerapp.ui.classifieds.cardetail.CarDetailFragment
import com.brisavia.gallery.gallery.GalleryActivity
import es.compramostucoche.androidapp.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** A tap on the ad's photo opens the full-screen gallery there; closing it returns the page shown last. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h4000dp")
class GalleryTest : AdScreens() {

    @Test
    fun galleryOpensAtTheTappedPhotoAndReturnsItsPosition() {
        startMain()
        openSearch()
        carList().getChildAt(0).performClick()
        waitFor("the ad") { screen() is CarDetailFragment && text(screen()?.view, carName) == "Seat Ibiza" }
        val detailGallery = screenView().findViewById<android.view.View>(carDetailGallery)
        val detailPager = detailGallery.findViewById<ViewPager>(R.id.vpImages)
        // Index 1 is the second photo, so the gallery is expected to open showing "2/3".
        detailPager.currentItem = 1
        // Lets the page change settle. The child whose left edge equals the pager's scrollX is
        // then the page on screen, and its first child takes the tap.
        runLooper(300)
        (0 until detailPager.childCount).map { detailPager.getChildAt(it) }
                .first { it.left == detailPager.scrollX }.let { (it as android.view.ViewGroup).getChildAt(0).performClick() }
        runLooper(300)

        val started = shadowOf(main).nextStartedActivityForResult
        assertEquals(GalleryActivity::class.java.name, started.intent.component!!.className)
        val gallery = Robolectric.buildActivity(GalleryActivity::class.java, started.intent).setup().get()
        runLooper(300)
        val counter = gallery.findViewById<TextView>(R.id.tvImageCount)
        assertEquals("2/3", counter.text.toString())
        gallery.findViewById<ViewPager>(R.id.vpImages).currentItem = 2
        assertEquals("3/3", counter.text.toString())

        gallery.findViewById<android.view.View>(R.id.ibClose).performClick()
        val result = shadowOf(gallery)
        assertEquals(Activity.RESULT_OK, result.resultCode)
        // Robolectric does not pass the result back by itself, so the gallery's result is
        // delivered to MainActivity with the original intent.
        shadowOf(main).receiveResult(started.intent, result.resultCode, result.resultIntent)
        runLooper(300)
        assertEquals("3/3", detailGallery.findViewById<TextView>(R.id.tvImageCount).text.toString())
    }
}
