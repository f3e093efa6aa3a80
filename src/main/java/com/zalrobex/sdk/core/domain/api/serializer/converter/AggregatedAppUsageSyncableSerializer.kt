/*
 * Builds the sync JSON for aggregated app usage. It takes the base KPI object and adds mnc,
 * granularity and the usage-permission flag, WiFi IP-range details only when there was WiFi
 * consumption, and an "apps" array of AppUsageDetail trees from a lazily created Gson.
 */
package com.zalrobex.sdk.core.domain.api.serializer.converter

import com.zalrobex.weplansdk.AggregatedAppUsage
import com.zalrobex.weplansdk.AppUsageDetail
import com.zalrobex.weplansdk.GsonFactory
import com.zalrobex.weplansdk.IpRangeSerializer
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

class AggregatedAppUsageSyncableSerializer : JsonSerializer<AggregatedAppUsage> {

    companion object {
        private val kpiSerializer = DatableKpiSerializer()

        private val gson: Gson by lazy {
            GsonFactory.create(
                listOf(AppUsageDetail::class.java)
            )
        }
    }

    override fun serialize(
        src: AggregatedAppUsage?,
        typeOfSrc: Type?,
        context: JsonSerializationContext?
    ): JsonElement? {
        return src?.let { aggregatedAppUsage ->
            val jsonObject = kpiSerializer.serialize(aggregatedAppUsage, typeOfSrc, context) as JsonObject

            jsonObject.addProperty("mnc", aggregatedAppUsage.mnc)
            jsonObject.addProperty("granularity", aggregatedAppUsage.granularity)
            jsonObject.addProperty("usagePermission", aggregatedAppUsage.hasUsageStatsPermission())
            // Without WiFi consumption none of ipId, wifiProvider or ipRange is written. If
            // idIpRange is 0, the output is ipId 0 and wifiProvider "Unknown" with no ipRange. If
            // it is 7, the output is ipId 7, the real provider, and an ipRange that
            // IpRangeSerializer builds from the start and end values.
            if (aggregatedAppUsage.hasWifiConsumption()) {
                jsonObject.addProperty("ipId", aggregatedAppUsage.idIpRange)
                if (hasIpRange(aggregatedAppUsage)) {
                    jsonObject.addProperty("wifiProvider", aggregatedAppUsage.providerIpRange)
                    jsonObject.add(
                        "ipRange",
                        IpRangeSerializer.toJson(
                            aggregatedAppUsage.ipRangeStart,
                            aggregatedAppUsage.ipRangeEnd
                        )
                    )
                } else {
                    jsonObject.addProperty("wifiProvider", "Unknown")
                }
            }

            val jsonArray = JsonArray()
            aggregatedAppUsage.apps.forEach {
                jsonArray.add(gson.toJsonTree(it, AppUsageDetail::class.java))
            }
            jsonObject.add("apps", jsonArray)
            jsonObject
        }
    }

    /**
     * Only a positive id counts as a known range, so zero or negative ids take the "Unknown"
     * branch.
     */
    private fun hasIpRange(aggregatedAppUsage: AggregatedAppUsage): Boolean {
        return aggregatedAppUsage.idIpRange > 0
    }
}
