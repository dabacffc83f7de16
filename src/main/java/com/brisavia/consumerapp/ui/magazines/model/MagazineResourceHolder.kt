/*
 * Wraps one MagazineResourceState from the home model package, unchanged.
 */
package com.brisavia.consumerapp.ui.magazines.model

import com.brisavia.consumerapp.ui.home.model.MagazineResourceState

class MagazineResourceHolder(val magazineResourceState: MagazineResourceState)
