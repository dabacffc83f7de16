/*
 * Retrieves callback time slots for a car and converts them into a list of
 * CallMeBackAvailableDate. The number of calendar days to request comes from the configuration
 * provider, and toDayList converts the Success payload with the translation and date-formatting
 * helpers. Failure and Loading map to GenericErrorException and NoInternetException.
 */
package com.brisavia.consumerapp.factory.session

import com.brisavia.consumerapp.data.Failure
import com.brisavia.consumerapp.data.Loading
import com.brisavia.consumerapp.data.Success
import com.brisavia.consumerapp.data.mapper.timeslot.TimeSlotMappers.toDayList
import com.brisavia.consumerapp.data.contactme.ContactMeRepository
import com.brisavia.consumerapp.domain.callmeback.CallMeBackAvailableDate
import com.brisavia.consumerapp.domain.errors.GenericErrorException
import com.brisavia.consumerapp.domain.errors.NoInternetException
import com.brisavia.consumerapp.util.config.ConfigurationProvider
import com.brisavia.consumerapp.util.format.DateFormatter
import com.brisavia.consumerapp.util.translation.TranslationManager

import io.reactivex.Single

class AvailableTimesInteractor(
    private val repository: ContactMeRepository,
    private val configurationProvider: ConfigurationProvider,
    private val translationManager: TranslationManager,
    private val dateFormatter: DateFormatter
) {

    fun getAvailableTimeSlots(carHash: String): Single<List<CallMeBackAvailableDate>> {
        // Read when the method is called, not when the Single is subscribed, so a later
        // subscription still uses the day count from call time, and a changed config applies only
        // to the next call.
        val dayOffset = configurationProvider.getConfig().callMeBackCalendarDays
        return repository.getSlots(carHash, dayOffset)
            .flatMap { response ->
                when (response) {
                    is Success -> {
                        Single.just(
                            toDayList(
                                response.payload,
                                translationManager,
                                dateFormatter
                            )
                        )
                    }
                    is Failure -> Single.error(GenericErrorException(response))
                    is Loading -> Single.error(NoInternetException())
                }
            }
    }

}
