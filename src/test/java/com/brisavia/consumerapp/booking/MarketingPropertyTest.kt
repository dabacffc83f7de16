/*
 * Opens a missed handover by its link, taps the first branch in the branch list, and waits until
 * the backend replacement has received one marketing property for that lead. The property must
 * carry the expected id, and its value must be the branch formatted by formatBranchWithName.
 */
package com.brisavia.consumerapp.booking

import backend.BookingRoutes
import com.brisavia.consumerapp.domain.formatBranchWithName
import com.brisavia.consumerapp.ui.handover.HandoverFragment
import es.compramostucoche.androidapp.R
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Picking a branch sends the lead's marketing property to the replacement. */
@RunWith(RobolectricTestRunner::class)
class MarketingPropertyTest {

    private val flow = BookingFlow()

    @Test
    fun aMarketingPropertyReachesTheReplacement() {
        flow.start("https://www.compramostucoche.es/confirm-subscription/$MISSED_HANDOVER")
        flow.screen<HandoverFragment>()
        // Read before the tap, so the expected value comes from the same first row that is
        // clicked.
        val branch = flow.branches().first()
        flow.clickRow(R.id.rvBranches, 0) { true }

        // singleOrNull gives null when no property for this lead has arrived and also when more
        // than one has.
        val received = flow.await("marketing property") { BookingRoutes.marketingProperties().singleOrNull { it.get("carHash").asString == MISSED_HANDOVER } }
        assertEquals("3402", received.get("propertyId").asString)
        assertEquals(branch.formatBranchWithName(), received.get("value").asString)
    }

    companion object {
        private const val MISSED_HANDOVER = "a1f3c9e2b7d40002"

        @BeforeClass
        @JvmStatic
        fun startBackend() = BookingFlow.startBackend()

        @AfterClass
        @JvmStatic
        fun stopBackend() = BookingFlow.backend.shutdown()
    }
}
