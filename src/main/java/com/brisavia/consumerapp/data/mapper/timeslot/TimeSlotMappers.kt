/*
 * Builds the call-me-back day list from its DTO. Each day's date string is parsed as yyyy-MM-dd,
 * and its times are grouped under translated group labels, each group holding the parsed HH:mm
 * times. Group order follows first appearance in the DTO, because groupBy keeps insertion order.
 */
package com.brisavia.consumerapp.data.mapper.timeslot

import com.brisavia.consumerapp.data.dto.callmeback.CallMeBackAvailableDateDto as CallMeBackAvailableDate
import com.brisavia.consumerapp.data.dto.callmeback.CallMeBackAvailableTimeDto as CallMeBackAvailableTime
import com.brisavia.consumerapp.data.dto.callmeback.CallMeBackAvailableTimeSlotsDto as CallMeBackAvailableTimeSlots
import com.brisavia.consumerapp.domain.callmeback.CallMeBackAvailableDate as CallMeBackAvailableDay
import com.brisavia.consumerapp.util.format.DateFormatter
import com.brisavia.consumerapp.util.translation.TranslationManager
import com.brisavia.consumerapp.util.view.stringOrDefault
import java.util.LinkedHashMap

object TimeSlotMappers {
    fun toDayList(
        timeSlotsDto: CallMeBackAvailableTimeSlots?,
        translationManager: TranslationManager,
        dateFormatter: DateFormatter,
    ): List<CallMeBackAvailableDay> {
        val entities = timeSlotsDto?.entities ?: return emptyList()
        return entities.map { dayDto -> toDay(dayDto, translationManager, dateFormatter) }
    }

    private fun toDay(
        dayDto: CallMeBackAvailableDate,
        translationManager: TranslationManager,
        dateFormatter: DateFormatter,
    ): CallMeBackAvailableDay {
        // If the date string is missing, the day's date stays null.
        val dayValue = dayDto.date?.let { dateFormatter.parseDate(it, "yyyy-MM-dd") }
        val timesGroupedByParts = dayDto.times?.let { timesDto ->
            timesDto.groupBy {
                // Each key is a translation lookup on the group name. For example, group "morning"
                // looks up consumerapp_CallMeBack_SelectTime_morning. Null groups fall back to
                // stringOrDefault(), so they share one key, and groups that translate to the same
                // text merge.
                it.group?.let { group -> translationManager.translate("consumerapp_CallMeBack_SelectTime_$group") }
                    .stringOrDefault()
            }.mapValues { (_, timesByGroup) ->
                timesByGroup
                    .asSequence()
                    .map { timeDto: CallMeBackAvailableTime -> timeDto.time }
                    // Times that cannot be parsed are dropped
                    .mapNotNull { dateFormatter.parseDate(it, "HH:mm") }
                    .toList()
            }
        } ?: LinkedHashMap()

        return CallMeBackAvailableDay(
            date = dayValue,
            times = timesGroupedByParts
        )
    }

}
