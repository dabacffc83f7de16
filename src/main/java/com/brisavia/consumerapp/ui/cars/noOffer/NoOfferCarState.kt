/*
 * Wraps the NoOfferCarItem that stateLiveData publishes to the fragment.
 */
package com.brisavia.consumerapp.ui.cars.noOffer

class NoOfferCarState(val data: NoOfferCarItem)
