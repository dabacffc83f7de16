/*
 * Form-field errors that are themselves CallMeBackState values, so they travel as screen states.
 */
package com.brisavia.consumerapp.ui.callMeBack.form

sealed class InvalidFormField(): CallMeBackState() {
    object InvalidPhoneNumber: InvalidFormField()

    object InvalidAppointmentTime: InvalidFormField()
}
