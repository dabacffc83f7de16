package com.brisavia.consumerapp.util.location

/**
 * Keys of the address map that LocationLiveData emits.
 */
enum class LocationField {
    STREET, POSTAL_CODE, CITY, COUNTRY, LATITUDE, LONGITUDE
}
