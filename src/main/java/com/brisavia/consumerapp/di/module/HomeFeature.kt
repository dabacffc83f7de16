/*
 * Home feature singleton, tied to the home classifieds fragment layout.
 */
package com.brisavia.consumerapp.di.module

import es.compramostucoche.androidapp.R

object HomeFeature : Feature() {
    fun getLayoutResId() = R.layout.fragment_home_classifieds
}
