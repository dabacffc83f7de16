/*
 * Defines four Parcelable singleton choices that the Parcelize plugin lets code place in a Parcel
 * or Bundle.
 */
package com.brisavia.consumerapp.ui.appointment

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

sealed class AppointmentChoice : Parcelable {
	@Parcelize
	object Edit : AppointmentChoice()

	@Parcelize
	object UserData : AppointmentChoice()


	@Parcelize
	object Overview : AppointmentChoice()


	@Parcelize
	object Booked : AppointmentChoice()

}
