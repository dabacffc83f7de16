/*
 * Defines two parcelable singleton actions, Retry and Dismiss, so either can travel inside an
 * Android Bundle.
 */
package com.brisavia.consumerapp.ui.classifieds.recentSearches

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

sealed class RecentSearchesAction : Parcelable {

    @Parcelize
    object Retry : RecentSearchesAction()

    @Parcelize
    object Dismiss : RecentSearchesAction()
}
