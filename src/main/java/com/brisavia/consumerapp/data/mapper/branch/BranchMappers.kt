/*
 * Maps branch DTOs from a successful response into domain Branch objects without throwing. Null
 * entries and missing fields get fallback values. Branches that fail validation are still
 * returned, but they are reported to the crash reporter. toBranches runs the per-item mapper,
 * which is exposed as a static field.
 */
package com.brisavia.consumerapp.data.mapper.branch

import com.brisavia.consumerapp.data.Success
import com.brisavia.consumerapp.data.dto.cardlead.BranchDto as BranchEntity
import com.brisavia.consumerapp.domain.Branch
import com.brisavia.consumerapp.domain.errors.InvalidBranchException
import com.brisavia.consumerapp.util.crashlytics.CrashReporter
import com.google.android.gms.maps.model.LatLng

object BranchMappers {

    @JvmField
    val mapper = ToBranchMapper::toBranch

    fun toBranches(responseWrapper: Success<List<BranchEntity>>, crashlyticsLogger: CrashReporter): List<Branch> {
        // A null payload yields an empty list. Every element, null ones included, is mapped, so
        // the output is as long as the payload.
        return responseWrapper.payload?.map { branchEntity -> mapper(branchEntity, crashlyticsLogger) }.orEmpty()
    }

    private object ToBranchMapper {

        @JvmStatic
        fun toBranch(branchEntity: BranchEntity?, crashlyticsLogger: CrashReporter): Branch {
            return if (branchEntity == null) {
                crashlyticsLogger.recordException(IllegalArgumentException("Failed to map branch entity: branch is null."))
                // A null entry becomes a default Branch, so its slot in the list is kept.
                Branch()
            } else {
                // A missing id becomes -1 and missing coordinates become 0.0. For example, a DTO
                // with only latitude 52.1 maps to LatLng(52.1, 0.0).
                val branch = Branch(
                    area = branchEntity.area.orEmpty(),
                    city = branchEntity.city.orEmpty(),
                    countryCode = branchEntity.countryCode.orEmpty(),
                    id = branchEntity.id ?: -1,
                    coordinates = LatLng(branchEntity.latitude ?: 0.0, branchEntity.longitude ?: 0.0),
                    name = branchEntity.name.orEmpty(),
                    street = branchEntity.street.orEmpty(),
                    zipCode = branchEntity.zipCode.orEmpty(),
                )

                val validationResult = branch.toValidationResult()
                if (!validationResult.isValid) {
                    crashlyticsLogger.recordException(InvalidBranchException(branch))
                }

                branch
            }
        }
    }
}
