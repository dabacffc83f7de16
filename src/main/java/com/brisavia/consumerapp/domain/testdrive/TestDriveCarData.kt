/*
 * Carries an advertisement id and a car title between Android components as a Parcelable, and
 * treats two instances as equal when both fields match.
 */
package com.brisavia.consumerapp.domain.testdrive

import android.os.Parcel
import android.os.Parcelable

class TestDriveCarData(val advertisementId: String = "", val carInfoTitle: String = "") : Parcelable {

	override fun writeToParcel(parcel: Parcel, flags: Int) {
		// Write order must match createFromParcel, which reads advertisementId first and
		// carInfoTitle second; swapping either side would swap the fields.
		parcel.writeString(advertisementId)
		parcel.writeString(carInfoTitle)
	}

	override fun describeContents(): Int {
		return 0
	}

	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is TestDriveCarData) return false
		if (advertisementId != other.advertisementId) return false
		if (carInfoTitle != other.carInfoTitle) return false
		return true
	}

	override fun hashCode(): Int {
		// Mixes both field hashes so that instances equal under equals always hash alike.
		return 31 * advertisementId.hashCode() + carInfoTitle.hashCode()
	}


	override fun toString(): String {
		return "TestDriveCarData(advertisementId=$advertisementId, carInfoTitle=$carInfoTitle)"
	}

	companion object CREATOR : Parcelable.Creator<TestDriveCarData> {

		override fun createFromParcel(parcel: Parcel): TestDriveCarData {
			return TestDriveCarData(parcel.readString()!!, parcel.readString()!!)
		}

		override fun newArray(size: Int): Array<TestDriveCarData?> {
			return arrayOfNulls(size)
		}

	}
}
