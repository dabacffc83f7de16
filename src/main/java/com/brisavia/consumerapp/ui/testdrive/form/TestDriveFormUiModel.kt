/*
 * Wraps one TestDriveState so that the model's equality and hash follow that state alone.
 */
package com.brisavia.consumerapp.ui.testdrive.form

data class TestDriveFormUiModel(val state: TestDriveState) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TestDriveFormUiModel) return false

        if (state != other.state) return false

        return true
    }

    override fun hashCode(): Int {
        return state.hashCode()
    }
}
