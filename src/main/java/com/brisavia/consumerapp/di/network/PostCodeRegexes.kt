package com.brisavia.consumerapp.di.network

/* postCodeDigitsRegex requires the postcode to start with 4 to 8 digits */
val postCodeDigitsRegex = Regex("^[0-9]\\d{3,7}")
/**
 * Any one of these characters anywhere makes the postcode malformed.
 */
val postCodeSpecialCharactersRegex = Regex("[#\$%&*()‿^=|<>?{}]")
val postCodeWhiteSpacePatternRegex = Regex("[^\\S*\$]") // finds whitespaces (\t,\n,\n etc...)
