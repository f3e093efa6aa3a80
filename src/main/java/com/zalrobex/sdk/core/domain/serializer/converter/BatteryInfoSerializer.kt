/*
 * Converts battery info to a JSON object with five keys and back. The status, health and
 * plugged-status enums are stored as numeric codes and restored through fromCode. Reading wraps
 * the object in BatteryInfoData, which reads every field as soon as it is constructed.
 */
package com.zalrobex.sdk.core.domain.serializer.converter

import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.zalrobex.weplansdk.BatteryHealth
import com.zalrobex.weplansdk.BatteryInfo
import com.zalrobex.weplansdk.BatteryStatus
import com.zalrobex.weplansdk.PluggedStatus
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import java.lang.reflect.Type

class BatteryInfoSerializer: ItemSerializer<BatteryInfo> {

    companion object

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): BatteryInfo {
        // The element must be a JsonObject holding all five keys. A null or non-object element
        // fails the cast. A missing key makes get return null, so the following asInt or asFloat
        // call throws.
        return BatteryInfoData(json as JsonObject)
    }

    /**
     * All fields are read in the constructor, so any bad input fails here rather than on later
     * access.
     */
    class BatteryInfoData(jsonObject: JsonObject): BatteryInfo {
        /**
         * Reverses serialize: the int written from status.code is turned back into the enum. For
         * example, a stored 3 becomes BatteryStatus.fromCode(3).
         */
        override val status: BatteryStatus =
            BatteryStatus.fromCode(jsonObject.get("status").asInt)
        override val temperatureRaw: Int = jsonObject.get("temperatureRaw").asInt
        /**
         * Read as a float, to match the Float value that serialize writes.
         */
        override val percentage: Float = jsonObject.get("percentage").asFloat
        override val health: BatteryHealth =
            BatteryHealth.fromCode(jsonObject.get("health").asInt)
        override val pluggedStatus: PluggedStatus =
            PluggedStatus.fromCode(jsonObject.get("pluggedStatus").asInt)
    }

    override fun serialize(
        src: BatteryInfo,
        typeOfSrc: Type?,
        context: JsonSerializationContext?
    ): JsonElement {
        return JsonObject().apply {
            // Keys are written in a different order from the one BatteryInfoData reads them in.
            // This does no harm, because both sides work by key name.
            addProperty("status", src.status.code)
            addProperty("temperatureRaw", src.temperatureRaw)
            addProperty("health", src.health.code)
            addProperty("pluggedStatus", src.pluggedStatus.code)
            addProperty("percentage", src.percentage)
        }
    }
}
