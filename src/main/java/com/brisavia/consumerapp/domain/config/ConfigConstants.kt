package com.brisavia.consumerapp.domain.config

import java.util.Calendar

/**
 * Defaults used when the remote config leaves a list out. 99999999 stands for "unlimited".
 */
object ConfigConstants {

    val priceListMin = intArrayOf(0, 1000, 2000, 3000, 5000, 7500, 10000, 15000, 20000, 30000, 50000)

    val priceListMax = intArrayOf(1000, 2000, 3000, 5000, 7500, 10000, 15000, 20000, 30000, 50000, 99999999)

    val mileageListMin = intArrayOf(0, 10000, 25000, 50000, 75000, 100000, 150000, 200000)

    val mileageListMax = intArrayOf(10000, 25000, 50000, 75000, 100000, 150000, 200000, 99999999)

    // The current year and the 30 before it
    val registrationYearList: IntArray
        get() = Calendar.getInstance().get(Calendar.YEAR).let { year -> (year - 30..year).toList().toIntArray() }

    // Each value is an upper bound in km, except the last, which MileageOptionsUseCase shows as "more than"
    val mileageList: List<MileageOption> =
        listOf(5000, 10000, 20000, 30000, 50000, 75000, 100000, 125000, 150000, 200000)
            .map { MileageOption(it.toString(), it.toString()) }
}
