package com.brisavia.consumerapp.ui.testdrive.form

/**
 * A list of all the fields of 'Test Drive form' UI that are rendered in the UI. Will be used
 * for identifying the invalid fields on the UI.
 */
sealed class FormField : TestDriveState() {
    /**
     * Each field is also a TestDriveState, so it can be passed wherever a state is expected.
     */
    object AppointmentTimeField : FormField()
    object EmailField : FormField()
    object PhoneNumberField : FormField()
    object NameField : FormField()
    object MessageField : FormField()
}
