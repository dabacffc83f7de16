package com.brisavia.consumerapp.buy

import android.view.View
import backend.ClassifiedsRoutes
import com.brisavia.consumerapp.R.id.carIndex
import com.brisavia.consumerapp.R.id.carName
import com.brisavia.consumerapp.R.id.nextCar
import com.brisavia.consumerapp.R.id.previousCar
import com.brisavia.consumerapp.R.id.retryButton
import com.brisavia.consumerapp.R.id.txtMerchantNameTop
import com.brisavia.consumerapp.runLooper
import com.brisavia.consumerapp.ui.classifieds.cardetail.CarDetailFragment
import com.brisavia.consumerapp.ui.classifieds.carsearch.CarSearchFragment
import com.brisavia.consumerapp.ui.classifieds.recentSearches.RecentSearchesAction
import com.brisavia.consumerapp.util.navigation.NavigationEvent2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A tapped search result opens its ad; its view is counted; previous/next step through the results. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h4000dp")
class CarDetailTest : AdScreens() {

    @Test
    fun detailShowsTheTappedAdAndStepsThroughResults() {
        startMain()
        openSearch()
        carList().getChildAt(0).performClick()
        waitFor("the first ad") { screen() is CarDetailFragment && text(screen()?.view, carName) == "Seat Ibiza" }
        assertEquals("1/13", text(screenView(), carIndex))
        assertEquals("Autos Levante", text(screenView(), txtMerchantNameTop))
        waitFor("the view to be counted") { ClassifiedsRoutes.trackedAds().contains("ad-001") }

        screenView().findViewById<View>(nextCar).performClick()
        waitFor("the second ad") { text(screenView(), carName) == "BMW Serie 3" }
        assertEquals("2/13", text(screenView(), carIndex))
        screenView().findViewById<View>(previousCar).performClick()
        waitFor("the first ad again") { text(screenView(), carName) == "Seat Ibiza" }
    }

    /** With no car at the selected index the error offers "go back", which returns to the search list (not My Cars). */
    @Test
    fun goBackFromAMissingCarReturnsToTheSearchList() {
        startMain()
        // Recent searches start a fresh search session, which holds no cars when the detail asks for its current one.
        dispatch(NavigationEvent2.OpenRecentSearches(RecentSearchesAction.Dismiss))
        dispatch(NavigationEvent2.NavigateSearch)
        waitFor("the error") { screen() is CarDetailFragment && screenView().findViewById<View>(retryButton).isShown }
        screenView().findViewById<View>(retryButton).performClick()
        runLooper(300)
        assertTrue(screen() is CarSearchFragment)
    }
}
