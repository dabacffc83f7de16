package com.brisavia.consumerapp.domain.cms.howitworks

/**
 * Every field defaults to an empty string, so an item can be built with no data.
 */
class HowItWorksItem(
    val headerUrl: String = "",
    val footerUrl: String = "",
    val content: String = ""
)
