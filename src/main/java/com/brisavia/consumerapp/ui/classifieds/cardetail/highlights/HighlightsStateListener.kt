/*
 * Receives expand and collapse events from the highlights section's toggle items.
 */
package com.brisavia.consumerapp.ui.classifieds.cardetail.highlights

interface HighlightsStateListener {

    fun onCollapsed()

    fun onExpanded()

}
