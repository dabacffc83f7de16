package com.brisavia.consumerapp.domain.classifieds.listing

/**
 * the [AdLocation] is empty if all of its text fields are empty and it has no geo position
 */
val AdLocation.isEmpty
    get() =
        id.isEmpty() and
            /**
             * Infix and evaluates every check; a whitespace-only field counts as non-empty.
             */
            street.isEmpty() and
            address2.isEmpty() and
            zipCode.isEmpty() and
            city.isEmpty() and
            country.isEmpty() and
            phone.isEmpty() and
            (geoPosition == null)
