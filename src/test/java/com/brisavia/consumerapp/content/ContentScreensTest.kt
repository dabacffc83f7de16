/*
 * Tests of the content screens reached from the home tiles and the drawer. Their texts are checked
 * against what the backend replacement serves. ContentRoutes can be told to fail CMS requests, and
 * the switch is turned off after every test, so each test starts with a working CMS. Paged lists
 * are driven by scrolling to the last item inside the polling condition until more items arrive.
 */
package com.brisavia.consumerapp.content

import android.support.design.widget.CollapsingToolbarLayout
import android.support.v7.widget.RecyclerView
import android.text.Spanned
import android.view.View
import android.widget.RatingBar
import android.widget.TextView
import backend.ContentRoutes
import com.brisavia.consumerapp.runLooper
import com.brisavia.consumerapp.ui.home.HomeFragment
import com.brisavia.consumerapp.ui.magazines.MagazineDetailFragment
import es.compramostucoche.androidapp.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import ru.noties.markwon.spans.TaskListSpan

/** Home, magazine list, article, how it works, reviews, terms, imprint. */
@RunWith(RobolectricTestRunner::class)
class ContentScreensTest : ContentHarness() {

    /**
     * The CMS failure switch is cleared after each test, including one that failed.
     */
    @After
    fun cmsUp() = ContentRoutes.setCmsDown(false)

    @Test
    fun homeTeaserListsTheNewestArticlesAndOneOpensWithItsMarkdown() {
        startMain()
        val teaser = (screen() as HomeFragment).view!!.findViewById<RecyclerView>(R.id.rvMagazine)
        waitUntil("the magazine teaser") { teaser.visibility == View.VISIBLE }
        // Header, the six newest articles (url descending) and the "all" button.
        assertEquals(8, teaser.adapter!!.itemCount)
        // Position 0 is the header, so position 1 holds the newest article.
        val newest = teaser.findViewHolderForAdapterPosition(1)!!.itemView
        assertEquals("Lista para el día de la cita", text(newest, R.id.magazineTitle))

        newest.performClick()
        val article = waitFor("the article") { (screen() as? MagazineDetailFragment)?.view }
        // Polling continues until the markdown has been rendered. The text is cast to Spanned so
        // its task-list spans can be read.
        val body = waitFor("the article body") { article.findViewById<TextView>(R.id.txtMarkDown).text.takeIf { it.isNotEmpty() } as Spanned? }
        assertEquals("Lista para el día de la cita", text(article, R.id.txtTitle))
        assertTrue(text(article, R.id.txtPublishedDuration).startsWith("Hace "))
        assertTrue(body.toString().contains("Ficha técnica con la ITV en vigor"))
        // The spans are sorted by their start offset to follow the order of the body: the first
        // item is checked and the next two are not.
        assertEquals(listOf(true, false, false), body.getSpans(0, body.length, TaskListSpan::class.java).sortedBy { body.getSpanStart(it) }.map { it.isDone })
    }

    @Test
    fun cmsErrorShowsTheErrorStateAndRetryLoadsTheTeaser() {
        // The switch is set before the start, so the first teaser load fails.
        ContentRoutes.setCmsDown(true)
        startMain()
        val home = screen()!!.view!!
        waitUntil("the error state") { home.findViewById<View>(R.id.viewMagazineError).visibility == View.VISIBLE }
        // The error message shown is the served translation of the error title.
        assertEquals(served("consumerapp_General_Error_Title"), text(home, R.id.errorMessage))

        ContentRoutes.setCmsDown(false)
        // The retry runs after the CMS is restored. It must load the teaser and hide the error
        // view.
        home.findViewById<View>(R.id.retryButton).performClick()
        waitUntil("the teaser") { home.findViewById<View>(R.id.rvMagazine).visibility == View.VISIBLE }
        assertEquals(View.GONE, home.findViewById<View>(R.id.viewMagazineError).visibility)
        assertEquals(8, home.findViewById<RecyclerView>(R.id.rvMagazine).adapter!!.itemCount)
    }

    @Test
    fun magazineListLoadsTheNextPageAtTheEnd() {
        startMain()
        chooseMenuItem("consumerapp_General_MainMenu_Magazine")
        val list = screen()!!.view!!.findViewById<RecyclerView>(R.id.rvMagazine)
        // The first page is loaded once the list holds at least 10 items.
        waitUntil("the first page") { list.adapter!!.itemCount >= 10 }
        // Scrolling to the last item on every poll asks for the next page, until the count passes
        // 10.
        waitUntil("the second page") { list.scrollToPosition(list.adapter!!.itemCount - 1); list.adapter!!.itemCount > 10 }
        runLooper(500)
        // After the second page the list ends with 12 items.
        assertEquals(12, list.adapter!!.itemCount)
        // Position 11 is the last of the 12 items.
        assertEquals("Cómo preparar tu coche para la tasación", text(list.findViewHolderForAdapterPosition(11)!!.itemView, R.id.magazineTitle))
    }

    @Test
    fun howItWorksTileLoadsItsPage() {
        startMain()
        tapHomeTile(R.id.howItWorksBg)
        val page = screen()!!.view!!
        waitUntil("the page") { page.findViewById<View>(R.id.clCmsDetails).visibility == View.VISIBLE }
        assertTrue(text(page, R.id.txtMarkDown).startsWith("Vende tu coche en tres pasos"))
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.ivFooter).visibility)
    }

    @Test
    fun reviewsTileShowsTheRatingAndPagesTheList() {
        startMain()
        tapHomeTile(R.id.reviewsBg)
        val reviews = screen()!!.view!!
        val list = reviews.findViewById<RecyclerView>(R.id.rvReviewList)
        waitUntil("the reviews") { list.adapter!!.itemCount > 0 }
        // The toolbar title shows the served review count.
        assertEquals("1284 opiniones", reviews.findViewById<CollapsingToolbarLayout>(R.id.collapsingReviewToolbar).title.toString())
        // The rating is compared with a tolerance of 0.01.
        assertEquals(4.6f, reviews.findViewById<RatingBar>(R.id.ratingBarExpanded).rating, 0.01f)

        // Scrolling to the end asks for the second page of reviews, as in the magazine list.
        waitUntil("the second page") { list.scrollToPosition(list.adapter!!.itemCount - 1); list.adapter!!.itemCount > 10 }
        runLooper(500)
        assertEquals(12, list.adapter!!.itemCount)
    }

    @Test
    fun termsAndImprintShowTheirTranslatedText() {
        startMain()
        chooseMenuItem("consumerapp_General_MainMenu_T&C")
        assertEquals(served("consumerapp_T&C_ES_Body"), text(screen()!!.view!!, R.id.termsAndConditions))
        chooseMenuItem("consumerapp_Impressum_MenuItem")
        assertEquals(served("consumerapp_Impressum_ES_Body"), text(screen()!!.view!!, R.id.txtImprintBody))
    }

    private fun tapHomeTile(id: Int) {
        (screen() as HomeFragment).view!!.findViewById<View>(id).performClick()
        runLooper(500)
    }
}
