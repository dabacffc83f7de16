/*
 * Builds short display strings for branches, cars and customers. trim removes edge spaces left by
 * empty leading or trailing parts.
 */
package com.brisavia.consumerapp.domain

import com.brisavia.consumerapp.util.view.localizedCountryName

fun Branch.formatBranch(): String =
    "$zipCode $city, ${localizedCountryName(countryCode)}".trim()

fun Branch.formatBranchWithName(): String =
    "$street\n${formatBranch()}".trim()

fun CarDetail.formatCarDetail(): String =
    "$manufacturer $mainType"

fun Customer.formatCustomerName(): String =
    "$firstName $lastName".trim()
