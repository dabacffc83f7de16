/*
 * Carries a screen mode and an appointment action between Android components as a Parcelable; both
 * fields have defaults when not given.
 */
package com.brisavia.consumerapp.ui.branchpicker

import android.os.Parcel
import android.os.Parcelable
import com.brisavia.consumerapp.ui.appointment.AppointmentAction

data class BranchSelectionConfig(val screenMode: Int = 0, val selectionFlow: AppointmentAction = AppointmentAction.AppointmentActionConfirm) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes in the order createFromParcel reads: the int first, then the action; changing either
     * side alone breaks restoring.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(screenMode)
        parcel.writeParcelable(selectionFlow, flags)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<BranchSelectionConfig> = SelectionConfigCreator()
    }

    class SelectionConfigCreator : Parcelable.Creator<BranchSelectionConfig> {
        override fun createFromParcel(source: Parcel): BranchSelectionConfig {
            // The class's own loader is used to find the AppointmentAction class; the non-null
            // assertion throws if the parcel held a null action.
            return BranchSelectionConfig(source.readInt(),source.readParcelable<AppointmentAction>(BranchSelectionConfig::class.java.classLoader)!! )
        }

        override fun newArray(size: Int): Array<BranchSelectionConfig?> {
            return arrayOfNulls(size)
        }

    }


}
