/*
 * Results for values that are present but fail a format or time check.
 */
package com.brisavia.consumerapp.domain.factory

sealed class InvalidValueType: ValidationType() {
    object InvalidEmail : InvalidValueType()
    object InvalidPhone : InvalidValueType()
    object PastDate : InvalidValueType()
}
