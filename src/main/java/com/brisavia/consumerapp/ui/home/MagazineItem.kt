/*
 * A Parcelable magazine article whose fields all have defaults, so an empty item can be built.
 * title2 decides the list row kind and defaults to an ordinary row.
 */
package com.brisavia.consumerapp.ui.home

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize
import java.util.Date

@Parcelize
data class MagazineItem(
    val articleId: String = "",
    val title: String = "",
    val imageUrl: String = "",
    val alternateImageUrl: String = "",
    val logoUrl: String = "",
    val headerUrl: String = "",
    val description: String = "",
    val content: String = "",
    val date: Date? = null,
    val title2: MagazineTitle = MagazineTitle.Default()
) : Parcelable
