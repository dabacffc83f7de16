/*
 * Enumerates the car search filters, each carrying the translation key for its label; UI states
 * name the changed filter through these constants.
 */
package com.brisavia.consumerapp.ui.classifieds.carsearch.filter

enum class FilterType(
    val translationKey: String,
) {
    MAKE("consumerapp_SearchFiltersScreen_Make"),
    MODEL("consumerapp_SearchFiltersScreen_Model"),
    PRICE("consumerapp_SearchFiltersScreen_Price"),
    MILEAGE("consumerapp_SearchFiltersScreen_Mileage"),
    TRANSMISSION("consumerapp_SearchFiltersScreen_Transmission"),
    REGISTRATION_YEAR("consumerapp_SearchFiltersScreen_RegistrationYear"),
    PROVIDERS("consumerapp_SearchFiltersScreen_Filters_Providers"),
}
