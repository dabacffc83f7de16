package com.brisavia.consumerapp.ui.home

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * Row kind of a magazine list entry; viewType is what MagazineAdapter switches on.
 */
sealed class MagazineTitle(val viewType: Int) : Parcelable {
    @Parcelize
    class Header : MagazineTitle(0)

    @Parcelize
    class Default : MagazineTitle(1)

    @Parcelize
    class Footer : MagazineTitle(3)
}
