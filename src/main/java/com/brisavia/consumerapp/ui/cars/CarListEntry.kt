/*
 * Common base type for every entry the car list adapter holds.
 */
package com.brisavia.consumerapp.ui.cars

abstract class CarListEntry
