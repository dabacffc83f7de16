/*
 * Reports whether a filter config has nothing set: all five nullable fields are null and both
 * lists are empty.
 */
package com.brisavia.consumerapp.domain.classifieds.search

fun SearchFilterConfig.isEmpty() = make == null
        && model == null
        && price == null
        && transmissionList.isEmpty()
        && mileage == null
        && registrationYear == null
        && providers.isEmpty()
