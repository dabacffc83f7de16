/*
 * Converts car-lead wizard data between the domain form (CarLeadCreationData with CarItem fields)
 * and the stored form (IncompleteCarLeadCreationData with LeadImage fields). The conversions are
 * function-typed vals rather than methods. itemsToLeadCreation and leadCreationToItem mirror each
 * other field by field, applying carTypeToItem or itemToCarType to each of the seven car fields.
 * The wizard step is carried as its progressMultiplier.
 */
package com.brisavia.consumerapp.data.leadmapping

import com.brisavia.consumerapp.data.carlead.IncompleteCarLeadCreationData
import com.brisavia.consumerapp.data.carlead.LeadImage
import com.brisavia.consumerapp.data.carlead.paging.PagedResponse
import com.brisavia.consumerapp.domain.carlead.CarItem
import com.brisavia.consumerapp.domain.carlead.CarLeadCreationData
import com.brisavia.consumerapp.domain.carlead.WizardStep
import com.brisavia.consumerapp.util.image.buildImageUrl

/**
 * A null response yields an empty list. Each entry's imageUrl is built from its key only when
 * shouldFetchImage is true and is "" otherwise. The result is a mutable ArrayList.
 */
val extrasToItems: (PagedResponse?, Boolean) -> ArrayList<CarItem> = { pagedData, shouldFetchImage ->
    ArrayList(pagedData?.values.orEmpty().map { (key, value) ->
        CarItem(
            key,
            value,
            imageUrl = if (shouldFetchImage) buildImageUrl(key) else ""
        )
    })
}

/**
 * Only the first stored record is used; a null or empty list gives a default
 * CarLeadCreationData().
 */
val itemsToLeadCreation: (List<IncompleteCarLeadCreationData>?) -> CarLeadCreationData =
    { incompleteData ->
        val first = incompleteData?.firstOrNull()

        if (first != null) CarLeadCreationData(
            manufacturer = first.manufacturer.run(carTypeToItem),
            model = first.model.run(carTypeToItem),
            buildDate = first.buildDate.run(carTypeToItem),
            bodyType = first.bodyType.run(carTypeToItem),
            variant = first.variant.run(carTypeToItem),
            carType = first.carType.run(carTypeToItem),
            mileage = first.mileage.run(carTypeToItem),
            leadCreationStep = WizardStep.fromProgressMultiplier(first.progressMultiplier)
        ) else CarLeadCreationData()
    }

/**
 * Stores the current step as its progressMultiplier, so itemsToLeadCreation can recover it through
 * WizardStep.fromProgressMultiplier.
 */
val leadCreationToItem: (CarLeadCreationData) -> IncompleteCarLeadCreationData =
    { carLeadCreationData ->
        IncompleteCarLeadCreationData(
            manufacturer = carLeadCreationData.manufacturer.run(itemToCarType),
            model = carLeadCreationData.model.run(itemToCarType),
            buildDate = carLeadCreationData.buildDate.run(itemToCarType),
            bodyType = carLeadCreationData.bodyType.run(itemToCarType),
            variant = carLeadCreationData.variant.run(itemToCarType),
            carType = carLeadCreationData.carType.run(itemToCarType),
            mileage = carLeadCreationData.mileage.run(itemToCarType),
            progressMultiplier = carLeadCreationData.leadCreationStep.progressMultiplier
        )
    }

/**
 * Copies key, value and imageUrl unchanged; itemToCarType below is its exact reverse.
 */
val carTypeToItem: (LeadImage) -> CarItem = { carTypeItemData ->
    CarItem(carTypeItemData.key, carTypeItemData.value, carTypeItemData.imageUrl)
}

val itemToCarType: (CarItem) -> LeadImage = { carTypeItem ->
    LeadImage(carTypeItem.key, carTypeItem.value, carTypeItem.imageUrl)
}
