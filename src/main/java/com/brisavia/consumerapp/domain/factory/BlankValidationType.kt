/*
 * Results meaning a field was empty: blank text, name, email or phone, or a missing date.
 */
package com.brisavia.consumerapp.domain.factory

sealed class BlankValidationType: ValidationType() {
    object BlankText : BlankValidationType()
    object BlankName : BlankValidationType()
    object BlankEmail : BlankValidationType()
    object BlankPhone : BlankValidationType()
    object NullDate : BlankValidationType()
}
