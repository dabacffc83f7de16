/*
 * Fetches the manufacturer list from the repository and turns a Success payload into car items
 * that carry logos. The items are emitted only after their image URLs have been handed to the
 * image loader. Failure and Loading replies become errors. The Single is converted to a Flowable
 * so the image step can be chained.
 */
package com.brisavia.consumerapp.providers.stores

import com.brisavia.consumerapp.data.Failure
import com.brisavia.consumerapp.data.Loading
import com.brisavia.consumerapp.data.Success
import com.brisavia.consumerapp.data.leadmapping.extrasToItems
import com.brisavia.consumerapp.data.carlead3.CarLeadRepository
import com.brisavia.consumerapp.domain.carlead.CarItem
import com.brisavia.consumerapp.domain.errors.GenericErrorException
import com.brisavia.consumerapp.domain.errors.NoInternetException
import com.brisavia.consumerapp.util.image.ImageLoaderUtils
import io.reactivex.Flowable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers

class CarManufacturersUseCase(
    private val repository: CarLeadRepository,
    private val imageLoaderUtils: ImageLoaderUtils
) : UseCase() {

    /**
     * Observation switches to the Android main thread before loadImages, so the image loader call
     * and everything downstream run there. The list is emitted once for each emission of the
     * loader's Flowable. If that Flowable completes without emitting, no list reaches subscribers.
     */
    fun getManufacturers() =
        repository.getManufacturers()
            .flatMap { response ->
                when (response) {
                    // manufacturer items carry a logo
                    is Success -> Single.just(extrasToItems(response.payload, true))
                    is Failure -> Single.error(GenericErrorException(response))
                    is Loading -> Single.error(NoInternetException())
                }
            }
            .toFlowable()
            .observeOn(AndroidSchedulers.mainThread())
            .flatMap { loadImages(it) }

    // Loads the item images first, then emits the items themselves.
    private fun loadImages(items: ArrayList<CarItem>) =
        imageLoaderUtils.loadImages(items.map { it.imageUrl })
            .flatMap { Flowable.just(items) }
}
