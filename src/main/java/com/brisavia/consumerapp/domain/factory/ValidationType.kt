/*
 * Sealed root shared by the ValidType, BlankValidationType and InvalidValueType results.
 */
package com.brisavia.consumerapp.domain.factory

sealed class ValidationType
