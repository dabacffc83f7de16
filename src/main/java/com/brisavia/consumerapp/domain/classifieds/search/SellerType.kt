/*
 * Models the seller types by numeric id. The nested Deserializer lets Gson map a JSON object to
 * the matching singleton and returns null for an unknown or missing id. fromId instead maps an
 * unknown or null id to UnknownSellerType.
 */
package com.brisavia.consumerapp.domain.classifieds.search

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName
import java.lang.reflect.Type

/*
  Seller types are either merchant (id = 2), business (id = 3) or private (id = 4)
 */
sealed class SellerType(
    @SerializedName("id")
    val id: Int
) {
    class Deserializer : JsonDeserializer<SellerType>{
        override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): SellerType? =
                parseSellerType(json, typeOfT, context)

        private fun parseSellerType(
            json: JsonElement?,
            typeOfT: Type?,
            context: JsonDeserializationContext?
        ): SellerType? {
            // Only the id field is read; a non-object element makes asJsonObject throw.
            return when (json?.asJsonObject?.get("id")?.asInt) {
                MerchantSellerType.id -> MerchantSellerType
                PrivateSellerType.id -> PrivateSellerType
                BusinessSellerType.id -> BusinessSellerType
                else -> null
            }
        }
    }

    companion object {
        fun fromId(id: Int?) =
            when (id) {
                MerchantSellerType.id -> MerchantSellerType
                PrivateSellerType.id -> PrivateSellerType
                BusinessSellerType.id -> BusinessSellerType
                else -> UnknownSellerType
            }
    }

    object MerchantSellerType : SellerType(2)
    object BusinessSellerType : SellerType(3)
    object PrivateSellerType : SellerType(4)
    /**
     * UnknownSellerType is reachable only through fromId; the Deserializer never returns it.
     */
    object UnknownSellerType : SellerType(-99)
}
