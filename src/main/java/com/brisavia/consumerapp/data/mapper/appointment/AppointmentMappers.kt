package com.brisavia.consumerapp.data.mapper.appointment

import com.brisavia.consumerapp.data.config.appointment.AppointmentRequestDto
import com.brisavia.consumerapp.data.config.appointment.AppointmentResponseDto
import com.brisavia.consumerapp.domain.booking.CarHash
import com.brisavia.consumerapp.ui.appointment.AppointmentBooking
import com.brisavia.consumerapp.util.format.DateFormatter

object AppointmentMappers {
    @JvmField
    val toDtoMapper: AppointmentBooking.(DateFormatter) -> AppointmentRequestDto = ToDtoMapper::map

    @JvmField
    val toDomainMapper: AppointmentResponseDto.() -> CarHash = ToDomainMapper::map

    private object ToDtoMapper {

        fun map(appointmentModel: AppointmentBooking, formattedDate: DateFormatter): AppointmentRequestDto {
            // Start and end share one pattern that ends in a zone offset, so the two timestamps
            // are formatted consistently.
            return AppointmentRequestDto(
                carHash = appointmentModel.model.carHash,
                branchId = appointmentModel.model.branchId,
                firstName = appointmentModel.model.firstName,
                lastName = appointmentModel.model.lastName,
                phone = appointmentModel.model.phone,
                start = formattedDate.formatDate(
                    date = appointmentModel.model.start,
                    format = "yyyy-MM-dd'T'HH:mm:ssZZZZZ",
                ),
                end = formattedDate.formatDate(
                    date = appointmentModel.model.end,
                    format = "yyyy-MM-dd'T'HH:mm:ssZZZZZ",
                ),
                email = appointmentModel.model.email,
                type = appointmentModel.type,
            )
        }
    }

    private object ToDomainMapper {

        fun map(appointmentDto: AppointmentResponseDto): CarHash {
            // A null carHash becomes an empty-string CarHash instead of failing.
            return CarHash(appointmentDto.carHash.orEmpty())
        }
    }
}
