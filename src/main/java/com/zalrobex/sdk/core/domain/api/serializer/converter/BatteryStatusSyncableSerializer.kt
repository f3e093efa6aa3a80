/*
 * Serializes a battery status summary onto the base KPI object. It adds the minimum, maximum,
 * start and end battery percentages and four durations, which go through addPropertyNotNull rather
 * than addProperty. Granularity follows, then up to four BatteryCell objects for the charging,
 * full, discharging and not-charging cells. The cell objects come from a shared, lazily built Gson
 * that GsonFactory configures for BatteryCell.
 */
package com.zalrobex.sdk.core.domain.api.serializer.converter

import com.zalrobex.weplansdk.BatteryCell
import com.zalrobex.weplansdk.BatteryStatus
import com.zalrobex.weplansdk.GsonFactory
import com.zalrobex.weplansdk.addPropertyNotNull
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

class BatteryStatusSyncableSerializer : JsonSerializer<BatteryStatus> {

    companion object {
        private val kpiSerializer = DatableKpiSerializer()

        private val gson: Gson by lazy {
            GsonFactory.create(
                listOf(
                    BatteryCell::class.java
                )
            )
        }
    }

    override fun serialize(
        src: BatteryStatus?,
        typeOfSrc: Type?,
        context: JsonSerializationContext?
    ): JsonElement? {
        // A null status yields null. The cast throws if DatableKpiSerializer returns anything
        // other than a JsonObject.
        return src?.let { batteryStatus ->
            val jsonObject = kpiSerializer.serialize(
                batteryStatus,
                typeOfSrc,
                context
            ) as JsonObject
            // The four percentage levels are written with plain addProperty, in the order min,
            // max, start, end.
            jsonObject.addProperty(
                "minBattery",
                batteryStatus.minBatteryPercentageLevel
            )
            jsonObject.addProperty(
                "maxBattery",
                batteryStatus.maxBatteryPercentageLevel
            )
            jsonObject.addProperty(
                "batteryStart",
                batteryStatus.batteryStartPercentageLevel
            )
            jsonObject.addProperty(
                "batteryEnd",
                batteryStatus.batteryEndPercentageLevel
            )
            jsonObject.addPropertyNotNull("chargingTime", batteryStatus.chargingTimeInMillis)
            jsonObject.addPropertyNotNull("fullTime", batteryStatus.fullTimeInMillis)
            jsonObject.addPropertyNotNull("dischargingTime", batteryStatus.dischargingTimeInMillis)
            jsonObject.addPropertyNotNull("notChargingTime", batteryStatus.notChargingTimeInMillis)
            jsonObject.addProperty(
                "granularity",
                batteryStatus.granularity
            )
            // Each of the four cell keys is added only when its cell is non-null, so the output
            // may hold none to all four of them. Every cell is serialized with BatteryCell as the
            // explicit type.
            batteryStatus.cellCharging?.let {
                jsonObject.add(
                    "cellCharging",
                    gson.toJsonTree(
                        it,
                        BatteryCell::class.java
                    )
                )
            }
            batteryStatus.cellFull?.let {
                jsonObject.add(
                    "cellFull",
                    gson.toJsonTree(
                        it,
                        BatteryCell::class.java
                    )
                )
            }
            batteryStatus.cellDischarging?.let {
                jsonObject.add(
                    "cellDischarging",
                    gson.toJsonTree(
                        it,
                        BatteryCell::class.java
                    )
                )
            }
            batteryStatus.cellNotCharging?.let {
                jsonObject.add(
                    "cellNotCharging",
                    gson.toJsonTree(
                        it,
                        BatteryCell::class.java
                    )
                )
            }
            jsonObject
        }
    }
}
