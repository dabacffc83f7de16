package com.brisavia.consumerapp.buy

import com.squareup.picasso.PicassoProvider
import org.junit.Before
import org.robolectric.Robolectric

/** BuyScreens for the ad detail, whose galleries load through Picasso. */
abstract class AdScreens : BuyScreens() {

    /** On a device the merged manifest's PicassoProvider gives Picasso its context; Robolectric creates no providers. */
    @Before
    fun createPicassoProvider() {
        Robolectric.setupContentProvider(PicassoProvider::class.java)
    }
}
