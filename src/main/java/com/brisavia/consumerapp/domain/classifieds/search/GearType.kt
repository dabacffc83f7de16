/*
 * Models the four gear types with fixed numeric ids and translation keys. The nested Deserializer
 * lets Gson turn a JSON object into the matching singleton by looking only at its id. label gives
 * an English name, and listAll returns the full set in a fixed order.
 */
package com.brisavia.consumerapp.domain.classifieds.search

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName
import java.lang.reflect.Type

/*
  Gear types are either manual (1138), automatic (1139), semi-automatic (1140) or a duplex clutch (1141).
 */
sealed class GearType(
    @SerializedName("id")
    val id: Int,
    @SerializedName("translationKey")
    val translationKey: String
) {
    class Deserializer : JsonDeserializer<GearType>{
        override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): GearType? =
                parseGearType(json, typeOfT, context)

        private fun parseGearType(
            json: JsonElement?,
            typeOfT: Type?,
            context: JsonDeserializationContext?
        ): GearType? {
            // A null element, a missing id or an id outside 1138 to 1141 yields null instead of
            // throwing. An element that is not a JSON object still throws from asJsonObject.
            return when (json?.asJsonObject?.get("id")?.asInt) {
                ManualGearType.id -> ManualGearType
                AutomaticGearType.id -> AutomaticGearType
                SemiAutomaticGearType.id -> SemiAutomaticGearType
                DuplexGearType.id -> DuplexGearType
                else -> null
            }
        }
    }

    /**
     * The when has no else branch, so adding a subtype will not compile until it gets a label
     * here.
     */
    val label get() =
        when(this){
            ManualGearType -> "Manual"
            AutomaticGearType -> "Automatic"
            SemiAutomaticGearType -> "Semi automatic"
            DuplexGearType -> "Duplex"
        }

    companion object {
        fun listAll(): List<GearType> = listOf(
            ManualGearType,
            AutomaticGearType,
            SemiAutomaticGearType,
            DuplexGearType
        )
    }

    object AutomaticGearType : GearType(1139, "consumerapp_GearFilterScreen_Automatic")
    object ManualGearType : GearType(1138, "consumerapp_GearFilterScreen_Manual")
    object SemiAutomaticGearType : GearType(1140, "consumerapp_GearFilterScreen_Semiautomatic")
    object DuplexGearType : GearType(1141, "consumerapp_GearFilterScreen_Duplex")
}
