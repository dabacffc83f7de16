/*
 * Adds a LocationState subclass in this package that carries one location string.
 */
package com.brisavia.consumerapp.ui.branchpicker.state

class LocationText(val locationString: String = "") : LocationState()
