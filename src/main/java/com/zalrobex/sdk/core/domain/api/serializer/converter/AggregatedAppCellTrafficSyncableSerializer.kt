/*
 * Turns an aggregated per-app cell traffic record into a JSON object for syncing. It starts from
 * the object that DatableKpiSerializer builds and then adds granularity, connection type and cell
 * fields. It also adds an optional cell identity tree, a WiFi provider only for WiFi connections,
 * and an "apps" array. Nested values go through one Gson built by GsonFactory from the listed
 * classes, and a null record yields null.
 */
package com.zalrobex.sdk.core.domain.api.serializer.converter

import com.zalrobex.weplansdk.AggregatedAppCellTraffic
import com.zalrobex.weplansdk.AppCellTraffic
import com.zalrobex.weplansdk.AppInfo
import com.zalrobex.weplansdk.CellIdentityData
import com.zalrobex.weplansdk.CellInfo
import com.zalrobex.weplansdk.CellType
import com.zalrobex.weplansdk.ConnectionInfo
import com.zalrobex.weplansdk.ConnectionType
import com.zalrobex.weplansdk.GsonFactory
import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

class AggregatedAppCellTrafficSyncableSerializer : JsonSerializer<AggregatedAppCellTraffic> {

    private companion object {
        @Deprecated("Since this type shouldn't be exposed, serializer visibility is restricted to package")
        private val kpiSerializer = DatableKpiSerializer()

        @Deprecated("Since this type shouldn't be exposed, serializer visibility is restricted to package")
        val gson: Gson by lazy {
            GsonFactory.create(
                listOf(
                    AppCellTraffic::class.java,
                    CellIdentityData::class.java,
                    CellInfo::class.java,
                    ConnectionInfo::class.java,
                    AppInfo::class.java
                )
            )
        }
    }

    override fun serialize(
        src: AggregatedAppCellTraffic?,
        typeOfSrc: Type?,
        context: JsonSerializationContext?
    ): JsonElement? {
        // The cast throws if the base serializer returns anything other than a JsonObject,
        // including null, so the base must keep producing an object.
        return src?.let { aggregatedAppCellTraffic ->
            val jsonObject = kpiSerializer.serialize(
                aggregatedAppCellTraffic,
                typeOfSrc,
                context
            ) as JsonObject
            jsonObject.addProperty(
                "granularity",
                aggregatedAppCellTraffic.granularity
            )
            jsonObject.addProperty(
                "connectionType",
                aggregatedAppCellTraffic.connectionType.id
            )
            val cellType = aggregatedAppCellTraffic.cellType
            jsonObject.addProperty(
                "cellId",
                aggregatedAppCellTraffic.cellId
            )
            jsonObject.addProperty(
                "cellType",
                cellType.id
            )
            // Identity is written only when it is non-null and the cell type is not UNKNOWN. Gson
            // is given the class from cellType.cellIdentityType.identityClass, so it serializes by
            // that class instead of the declared type of cellIdentity.
            aggregatedAppCellTraffic.cellIdentity?.let { cellIdentity ->
                if (aggregatedAppCellTraffic.cellType != CellType.UNKNOWN) {
                    jsonObject.add(
                        "identity",
                        AggregatedAppCellTrafficSyncableSerializer.gson.toJsonTree(
                            cellIdentity,
                            cellType.cellIdentityType.identityClass
                        )
                    )
                }
            }
            // For any connection type other than WIFI the "wifiProvider" key is absent, not null.
            if (aggregatedAppCellTraffic.connectionType == ConnectionType.WIFI) {
                jsonObject.addProperty(
                    "wifiProvider",
                    aggregatedAppCellTraffic.providerIpRange
                )
            }
            // Elements keep the order of apps, and an empty list still produces "apps": [].
            val jsonArray = JsonArray()
            for (appTraffic in aggregatedAppCellTraffic.apps) {
                jsonArray.add(
                    AggregatedAppCellTrafficSyncableSerializer.gson.toJsonTree(
                        appTraffic,
                        AppCellTraffic::class.java
                    )
                )
            }
            jsonObject.add(
                "apps",
                jsonArray
            )
            jsonObject
        }
    }
}
