/*
 * Opens direct booking, searches from one place and checks that the branch list comes back ordered
 * by straight-line distance from that place, with the two expected branches first. The backend
 * replacement held by BookingFlow is started once for the class and shut down after its tests.
 */
package com.brisavia.consumerapp.booking

import android.location.Location
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Direct booking from the sell options, a place typed in the picker, the branches near it. */
@RunWith(RobolectricTestRunner::class)
class BranchPickerTest {

    private val flow = BookingFlow()

    @Test
    fun branchesComeNearestFirst() {
        flow.openDirectBooking()
        flow.searchFrom("Valencia")

        val branches = flow.branches()
        // places.json: Valencia, España is at 39.469907, -0.376288
        val distances = branches.map { distance(39.469907, -0.376288, it.coordinates.latitude, it.coordinates.longitude) }
        // Comparing with a sorted copy fails on any pair of neighbours out of order, while equal
        // distances pass in either order.
        assertEquals(distances.sorted(), distances)
        assertEquals(listOf("Valencia", "Alicante"), branches.take(2).map { it.name })
    }

    /**
     * Location.distanceBetween writes the distance in metres into the first slot of the array it
     * is given, and that slot is the result.
     */
    private fun distance(lat1: Double, lng1: Double, lat2: Double, lng2: Double) =
            FloatArray(1).also { Location.distanceBetween(lat1, lng1, lat2, lng2, it) }[0]

    companion object {
        @BeforeClass
        @JvmStatic
        fun startBackend() = BookingFlow.startBackend()

        @AfterClass
        @JvmStatic
        fun stopBackend() = BookingFlow.backend.shutdown()
    }
}
