/*
 * Serializes per-app statistics. The base object comes from a DatableKpiSerializer constructed
 * with "timestampStart" and "timezone". The end timestamp, the aggregation, type and install-type
 * ids, and the app's uid, name and package are added to it. Optional "data" and "usage"
 * sub-objects come from a private Gson that routes AppStats.Data and AppStats.Usage to the two
 * nested serializers as type-hierarchy adapters. Each nested serializer builds a fresh JsonObject
 * and skips its nullable fields.
 */
package com.zalrobex.sdk.core.domain.api.serializer.converter

import com.zalrobex.weplansdk.AppStats
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

internal class AppStatsSyncableSerializer: JsonSerializer<AppStats> {

    companion object {
        private val kpiSerializer = DatableKpiSerializer(
            "timestampStart",
            "timezone"
        )

        /**
         * The hierarchy adapters also match subclasses of Data and Usage. The Expose filter
         * applies only to types those adapters do not cover.
         */
        private val gson: Gson by lazy {
            GsonBuilder()
                .excludeFieldsWithoutExposeAnnotation()
                .registerTypeHierarchyAdapter(AppStats.Data::class.java, AppStatsDataSerializer())
                .registerTypeHierarchyAdapter(AppStats.Usage::class.java, AppStatsUsageSerializer())
                .create()
        }
    }

    override fun serialize(
        src: AppStats?,
        typeOfSrc: Type?,
        context: JsonSerializationContext?
    ): JsonElement? {
        // A null src returns null, and the cast throws if the base serializer does not return a
        // JsonObject.
        return src?.let { appStats ->
            val jsonObject = kpiSerializer.serialize(appStats, typeOfSrc, context) as JsonObject

            jsonObject.addProperty("timestampEnd", appStats.endDate.millis)
            jsonObject.addProperty("aggregation", appStats.aggregation.id)
            jsonObject.addProperty("type", appStats.type.id)
            jsonObject.addProperty("appUid", appStats.uid)
            jsonObject.addProperty("appName", appStats.appName)
            jsonObject.addProperty("appPackage", appStats.appPackage)
            jsonObject.addProperty("appInstallType", appStats.installType.id)

            appStats.data?.let {
                // Passing the runtime class still resolves to AppStatsDataSerializer through the
                // hierarchy adapter, even for a subclass.
                jsonObject.add("data", gson.toJsonTree(it, it::class.java))
            }

            appStats.usage?.let {
                jsonObject.add("usage", gson.toJsonTree(it, it::class.java))
            }

            jsonObject
        }
    }

    /**
     * Enum-like fields are written as their ids. isRoaming and isMetered are left out entirely
     * when null rather than written as JSON null.
     */
    internal class AppStatsDataSerializer: JsonSerializer<AppStats.Data> {
        override fun serialize(
            src: AppStats.Data?,
            typeOfSrc: Type?,
            context: JsonSerializationContext?
        ): JsonElement? {
            return src?.let { data ->
                val jsonObject = JsonObject()
                jsonObject.addProperty("connection", data.connection.id)
                data.roaming?.let { jsonObject.addProperty("isRoaming", it) }
                data.metered?.let { jsonObject.addProperty("isMetered", it) }
                jsonObject.addProperty("state", data.state.id)
                jsonObject.addProperty("bytesIn", data.bytesIn)
                jsonObject.addProperty("bytesOut", data.bytesOut)
                jsonObject.addProperty("packetsIn", data.packetsIn)
                jsonObject.addProperty("packetsOut", data.packetsOut)

                jsonObject
            }
        }

    }

    /**
     * The foreground time and lastTimeUsed are always written, with lastTimeUsed taken as its
     * millis value. The four other fields are added only when non-null. launches is converted to
     * Int, timeVisible and timeForegroundService to Long, and lastTimeForegroundService is taken
     * as millis.
     */
    internal class AppStatsUsageSerializer: JsonSerializer<AppStats.Usage> {
        override fun serialize(
            src: AppStats.Usage?,
            typeOfSrc: Type?,
            context: JsonSerializationContext?
        ): JsonElement? {
            return src?.let { usage ->
                val jsonObject = JsonObject()
                jsonObject.addProperty("timeForeground", usage.timeForeground)
                usage.launches?.let { jsonObject.addProperty("launches", it.toInt()) }
                jsonObject.addProperty("lastTimeUsed", usage.lastTimeUsed.millis)
                usage.timeVisible?.let { jsonObject.addProperty("timeVisible", it.toLong()) }
                usage.timeForegroundService?.let { jsonObject.addProperty("timeForegroundService", it.toLong()) }
                usage.lastTimeForegroundService?.let { jsonObject.addProperty("lastTimeForegroundService", it.millis) }

                jsonObject
            }
        }

    }
}
