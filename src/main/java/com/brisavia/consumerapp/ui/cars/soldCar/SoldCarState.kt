/*
 * Wraps the SoldCarItem that stateLiveData publishes to the fragment.
 */
package com.brisavia.consumerapp.ui.cars.soldCar

class SoldCarState(val data: SoldCarItem)
