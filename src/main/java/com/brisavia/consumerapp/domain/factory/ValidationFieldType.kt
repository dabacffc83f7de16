/*
 * Keys that select which strategy ValidationStrategiesProvider maps to a field; each kind is a
 * singleton object.
 */
package com.brisavia.consumerapp.domain.factory

sealed class ValidationFieldType {
    object TextType : ValidationFieldType()
    object NameType : ValidationFieldType()
    object EmailType : ValidationFieldType()
    object PhoneType : ValidationFieldType()
    object DateType : ValidationFieldType()
}
