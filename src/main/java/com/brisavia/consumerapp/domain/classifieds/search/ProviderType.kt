/*
 * Groups seller types into two provider filters, private and merchant, plus an unknown fallback,
 * each with a translation key and a local id. The nested ProviderTypeDeserializer reads seller
 * type ids from JSON. It returns the first provider whose sellerTypes contain one of those ids,
 * checking providers in listAll order. fromLocalId maps a local id back to its provider, and label
 * gives a display name.
 */
package com.brisavia.consumerapp.domain.classifieds.search

import com.brisavia.consumerapp.data.analytics.events.UnnamedEvent
import com.google.gson.JsonArray
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.annotations.SerializedName
import java.lang.reflect.Type

sealed class ProviderType(
    @SerializedName("sellerTypes")
    val sellerTypes: List<SellerType>,

    @SerializedName("translationKey")
    val translationKey: String,

    @SerializedName("localId")
    val localId: Int
) {

    /**
     * UnknownProviderType falls into else and takes its name from UnnamedEvent.defaultName().
     */
    val label: String
        get() = when (this) {
            MerchantProviderType -> "Merchant"
            PrivateProviderType -> "Private"
            else -> UnnamedEvent.defaultName()
        }

    class ProviderTypeDeserializer : JsonDeserializer<ProviderType> {
        override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): ProviderType? =
            parseProviderType(json, typeOfT, context)

        private fun parseProviderType(
            json: JsonElement?,
            typeOfT: Type?,
            context: JsonDeserializationContext?
        ): ProviderType {
            // The expected shape is an object with a sellerTypes array of objects that each carry
            // an id. A null or non-object element, a missing or non-array sellerTypes field, or an
            // entry without an id throws here, and parsing moves to the catch branch.
            return try {
                ((json as JsonObject)["sellerTypes"] as JsonArray)
                    .forEach { type ->
                        if (type !is JsonObject) return@forEach
                        val sellerTypeIntId = type["id"].asInt
                        // The first matching seller id wins. For [{"id":3}] it returns
                        // MerchantProviderType, because BusinessSellerType has id 3. When ids
                        // point to different providers, array order decides.
                        listAll().forEach { providerType ->
                            if (providerType.sellerTypes.any { it.id == sellerTypeIntId }) {
                                return providerType
                            }
                        }
                    }
                // Reached for an empty array, or when no id matches any provider.
                UnknownProviderType
            } catch (e: Exception) {
                // Without a "sellerTypes" array, read the element itself as seller types
                if (json == null) return UnknownProviderType
                // A bare array of seller type objects, or a single seller type object, is matched
                // by mapping its id to a SellerType singleton. An unrecognised id maps to null,
                // which no provider's list contains.
                when {
                    json.isJsonArray ->
                        json.asJsonArray.forEach { sellerType ->
                            if (sellerType !is JsonObject) return@forEach
                            val sellerTypeIntId = sellerType["id"]?.asInt
                            val sellerTypeBody = when (sellerTypeIntId) {
                                SellerType.MerchantSellerType.id -> SellerType.MerchantSellerType
                                SellerType.PrivateSellerType.id -> SellerType.PrivateSellerType
                                SellerType.BusinessSellerType.id -> SellerType.BusinessSellerType
                                else -> null
                            }
                            listAll().forEach { providerType ->
                                if (providerType.sellerTypes.any { it == sellerTypeBody }) {
                                    return providerType
                                }
                            }
                        }

                    else -> {
                        // A primitive element makes asJsonObject throw here. Because this runs
                        // inside the catch block, that exception leaves the method.
                        val sellerTypeIntId = json.asJsonObject["id"]?.asInt
                        val sellerTypeBody = when (sellerTypeIntId) {
                            SellerType.MerchantSellerType.id -> SellerType.MerchantSellerType
                            SellerType.PrivateSellerType.id -> SellerType.PrivateSellerType
                            SellerType.BusinessSellerType.id -> SellerType.BusinessSellerType
                            else -> null
                        }
                        listAll().forEach { providerType ->
                            if (providerType.sellerTypes.any { it == sellerTypeBody }) {
                                return providerType
                            }
                        }
                    }
                }
                UnknownProviderType
            }
        }
    }

    companion object {
        fun listAll(): List<ProviderType> = listOf(
            PrivateProviderType,
            MerchantProviderType
        )

        /**
         * A null or unlisted local id gives UnknownProviderType, never null.
         */
        fun fromLocalId(localId: Int?) =
            when (localId) {
                MerchantProviderType.localId -> MerchantProviderType
                PrivateProviderType.localId -> PrivateProviderType
                else -> UnknownProviderType

            }
    }

    object PrivateProviderType: ProviderType(
        listOf(SellerType.PrivateSellerType),
        "consumerapp_ProvidersFilterScreen_PrivateSellers",
        2
    )

    object MerchantProviderType: ProviderType(
        listOf(
            SellerType.MerchantSellerType,
            SellerType.BusinessSellerType
        ),
        "consumerapp_ProvidersFilterScreen_Merchants",
        1
    )

    object UnknownProviderType: ProviderType(
        emptyList(),
        "",
        -1
    )
}
