/*
 * Runtime-retained Dagger qualifier that separates injected bindings sharing one type.
 */
package com.brisavia.consumerapp.di.modules

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class CurrencyQualifier
