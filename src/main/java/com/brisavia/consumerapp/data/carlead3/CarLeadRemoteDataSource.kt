/*
 * Turns each CarLeadApi call into a Single of Result by building the Retrofit service through
 * createService and passing the Response single to the base class's toApiResult. Every method
 * follows the same two steps and adds no logic of its own, so the order and parameters of the
 * lookup cascade match CarLeadApi one to one. The request is sent only when the returned Single is
 * subscribed.
 */
package com.brisavia.consumerapp.data.carlead3

import com.brisavia.consumerapp.data.Result
import com.brisavia.consumerapp.data.base.model.BaseApiRepository
import com.brisavia.consumerapp.data.carlead.dto.CarLeadCreationDto
import com.brisavia.consumerapp.data.carlead.paging.PagedResponse
import com.brisavia.consumerapp.data.dto.cardlead.CarLeadDto as CarLead
import io.reactivex.Single

class CarLeadRemoteDataSource : BaseApiRepository() {

    fun getManufacturers(sort: String): Single<Result<PagedResponse>> {
        // The service is created again on every call rather than kept in a field.
        return toApiResult(createService(CarLeadApi::class.java).getManufacturers(sort = sort))
    }

    fun getMainTypes(manufacturer: String, sort: String): Single<Result<PagedResponse>> {
        return toApiResult(
            createService(CarLeadApi::class.java)
                .getMainTypes(manufacturer = manufacturer, sort = sort)
        )
    }

    fun getBuildDates(
        manufacturer: String,
        model: String,
        sort: String
    ): Single<Result<PagedResponse>> {
        // Named arguments keep manufacturer and model from being swapped, since both are plain
        // Strings and the repository takes them in the opposite order.
        return toApiResult(
            createService(CarLeadApi::class.java)
                .getBuildDates(
                    manufacturer = manufacturer,
                    model = model,
                    sort = sort
                )
        )
    }

    fun getBodyTypes(
        manufacturer: String,
        model: String,
        buildDate: String,
        sort: String
    ): Single<Result<PagedResponse>> {
        return toApiResult(
            createService(CarLeadApi::class.java).getBodyTypes(
                manufacturer = manufacturer,
                model = model,
                buildDate = buildDate,
                sort = sort
            )
        )
    }

    fun getMainTypeDetails(
        manufacturer: String,
        model: String,
        buildDate: String,
        bodyType: String,
        sort: String
    ): Single<Result<PagedResponse>> {
        return toApiResult(
            createService(CarLeadApi::class.java).getMainTypeDetails(
                manufacturer = manufacturer,
                model = model,
                buildDate = buildDate,
                bodyType = bodyType,
                sort = sort
            )

        )
    }


    fun getMainTypeSubs(
        manufacturer: String,
        model: String,
        buildDate: String,
        bodyType: String,
        variant: String,
        sort: String
    ): Single<Result<PagedResponse>> {
        // variant fills the main-type-detail query, so it carries a value from a
        // getMainTypeDetails result for the same four earlier filters.
        return toApiResult(
            createService(CarLeadApi::class.java).getMainTypeSubs(
                manufacturer = manufacturer,
                model = model,
                buildDate = buildDate,
                bodyType = bodyType,
                variant = variant,
                sort = sort
            )
        )
    }


    fun createCarLead(carLead: CarLeadCreationDto): Single<Result<CarLead>> {
        // Creation returns the server's CarLeadDto wrapped in Result instead of a paged list.
        return toApiResult(
            createService(CarLeadApi::class.java).createCarLead(carLead = carLead)
        )
    }

}
