/*
 * Maps login details to and from the contact-info DTO field by field, and tests whether a car
 * search response carries any results.
 */
package com.brisavia.consumerapp.data.login.mapper

import com.brisavia.consumerapp.data.carsearch.CarSearchResponseDto
import com.brisavia.consumerapp.data.contact.ContactInfo
import com.brisavia.consumerapp.domain.login.LoginInfo

val loginInfoToDto = { loginInfo: LoginInfo ->
    ContactInfo(
        email = loginInfo.email,
        manufacturer = loginInfo.manufacturer,
        phoneNumber = loginInfo.phoneNumber
    )
}

val dtoToLoginInfo = { loginCredentialsDto: ContactInfo ->
    LoginInfo(
        email = loginCredentialsDto.email,
        manufacturer = loginCredentialsDto.manufacturer,
        phoneNumber = loginCredentialsDto.phoneNumber
    )
}

/**
 * True exactly when the response's results list has at least one element.
 */
val hasResults: (CarSearchResponseDto) -> Boolean = { carSearchResponseDto: CarSearchResponseDto ->
    carSearchResponseDto.results.isNotEmpty()
}
