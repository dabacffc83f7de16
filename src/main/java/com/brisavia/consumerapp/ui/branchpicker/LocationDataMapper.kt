/*
 * Rx flatMap function that unwraps the field-state model held in a country-state model and emits
 * it as a one-value Single. This lets validatePostCode keep only the field state after the
 * location check.
 */
package com.brisavia.consumerapp.ui.branchpicker

import com.brisavia.consumerapp.di.network.PostCodeCountryStateModel
import com.brisavia.consumerapp.di.network.PostCodeFieldStateModel
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.functions.Function

internal object LocationDataMapper : Function<PostCodeCountryStateModel, SingleSource<PostCodeFieldStateModel>> {
    override fun apply(locationData: PostCodeCountryStateModel): SingleSource<PostCodeFieldStateModel> {
        return Single.just(locationData.postCodeFieldStateModel)
    }
}
