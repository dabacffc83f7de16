/*
 * Declares the Retrofit endpoints for a step-by-step car type lookup and for lead submission. Each
 * lookup adds one filter to the previous one's set, in the order manufacturer, main-type,
 * built-date, body-type, main-type-detail, so a caller feeds the value picked from one list into
 * the next request. Every lookup returns a PagedResponse. Every method wraps the body in Response,
 * so HTTP error statuses arrive as values rather than as Single errors.
 */
package com.brisavia.consumerapp.data.carlead3

import com.brisavia.consumerapp.data.carlead.dto.CarLeadCreationDto
import com.brisavia.consumerapp.data.carlead.paging.PagedResponse
import com.brisavia.consumerapp.data.dto.cardlead.CarLeadDto as CarLead
import io.reactivex.Single
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface CarLeadApi {

    /**
     * The leading slash resolves the path against the host root, replacing any path segment in the
     * base URL.
     */
    @GET("/v1/car-types/manufacturer/")
    fun getManufacturers(@Query("sort") sort: String): Single<Response<PagedResponse>>

    @GET("/v1/car-types/main-types")
    fun getMainTypes(
        @Query("manufacturer") manufacturer: String,
        @Query("sort") sort: String
    ): Single<Response<PagedResponse>>

    @GET("/v1/car-types/built-dates")
    fun getBuildDates(
        @Query("manufacturer") manufacturer: String,
        @Query("main-type") model: String,
        @Query("sort") sort: String
    ): Single<Response<PagedResponse>>

    @GET("/v1/car-types/body-types")
    fun getBodyTypes(
        @Query("manufacturer") manufacturer: String,
        @Query("main-type") model: String,
        @Query("built-date") buildDate: String,
        @Query("sort") sort: String
    ): Single<Response<PagedResponse>>


    @GET("/v1/car-types/main-types-details")
    fun getMainTypeDetails(
        @Query("manufacturer") manufacturer: String,
        @Query("main-type") model: String,
        @Query("built-date") buildDate: String,
        @Query("body-type") bodyType: String,
        @Query("sort") sort: String
    ): Single<Response<PagedResponse>>


    /**
     * variant is sent as main-type-detail, so it carries a value picked from a getMainTypeDetails
     * result.
     */
    @GET("/v1/car-types/main-types-sub")
    fun getMainTypeSubs(
        @Query("manufacturer") manufacturer: String,
        @Query("main-type") model: String,
        @Query("built-date") buildDate: String,
        @Query("body-type") bodyType: String,
        @Query("main-type-detail") variant: String,
        @Query("sort") sort: String
    ): Single<Response<PagedResponse>>


    @POST("/v1/consumer/carlead")
    fun createCarLead(@Body carLead: CarLeadCreationDto): Single<Response<CarLead>>
}
