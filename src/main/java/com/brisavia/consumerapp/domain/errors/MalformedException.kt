/*
 * Reports a car lead DTO, using its toString as the message.
 */
package com.brisavia.consumerapp.domain.errors

import com.brisavia.consumerapp.data.dto.cardlead.CarLeadDto as CarLead

data class MalformedException(
    private val payload: CarLead
) : Exception(payload.toString())
