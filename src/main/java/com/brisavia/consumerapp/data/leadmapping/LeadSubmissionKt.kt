/*
 * Builds the request body for submitting a car lead from the wizard data and the chosen location,
 * turning the location into a JSON string through the JsonSerializer passed in.
 */
package com.brisavia.consumerapp.data.leadmapping

import com.brisavia.consumerapp.data.carlead.dto.CarLeadCreateDTO
import com.brisavia.consumerapp.data.carlead.dto.CarLeadCreationDto
import com.brisavia.consumerapp.data.carlead.dto.CarPropertyCreateRequestDTO
import com.brisavia.consumerapp.data.carlead.dto.LeadSubmissionLocationDto
import com.brisavia.consumerapp.domain.carlead.CarLeadCreationData
import com.brisavia.consumerapp.ui.carlead.model.LeadSubmissionLocationData
import com.brisavia.consumerapp.util.JsonSerializer

/**
 * Only the keys of buildDate, carType and mileage are sent. The location goes out as one marketing
 * property whose value is LeadSubmissionLocationDto JSON, the same shape
 * AddressParser.parseLocation reads back. Both city and label take the address; a missing address
 * becomes "" and missing coordinates become 0.0.
 */
val submissionFactory: (CarLeadCreationData, LeadSubmissionLocationData, JsonSerializer) -> CarLeadCreationDto =
    { leadCreationData, leadSubmissionLocationData, gsonWriter ->
        CarLeadCreationDto(
            detail = CarLeadCreateDTO(
                builtYear = leadCreationData.buildDate.key,
                datTypeId = leadCreationData.carType.key,
                email = leadCreationData.email,
                mileage = leadCreationData.mileage.key,
            ),
            marketingProperties = listOf(
                CarPropertyCreateRequestDTO(
                    propertyId = 5902,
                    value = gsonWriter.toJson(
                        LeadSubmissionLocationDto(
                            city = leadSubmissionLocationData.address ?: "",
                            label = leadSubmissionLocationData.address ?: "",
                            latitude = leadSubmissionLocationData.coordinates?.latitude ?: 0.0,
                            longitude = leadSubmissionLocationData.coordinates?.longitude ?: 0.0,
                        )
                    )
                )
            )
        )
    }
