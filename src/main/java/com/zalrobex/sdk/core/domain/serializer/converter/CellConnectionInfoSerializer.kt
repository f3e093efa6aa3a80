/*
 * Converts cell connection info (registration flag, connection status and date) to and from a flat
 * JSON object. serialize writes the status as its int value and the date as millis under
 * timestamp. JsonCellConnectionInfo reads these back once at construction and maps the int through
 * CellConnectionStatus.get. Null input gives null in both directions.
 */
package com.zalrobex.sdk.core.domain.serializer.converter

import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.zalrobex.utils.date.WeplanDate
import com.zalrobex.weplansdk.CellConnectionInfo
import com.zalrobex.weplansdk.CellConnectionStatus
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import java.lang.reflect.Type

class CellConnectionInfoSerializer: ItemSerializer<CellConnectionInfo> {

    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): CellConnectionInfo? {
        if (json == null) {
            return null
        }
        return JsonCellConnectionInfo(json as JsonObject)
    }

    override fun serialize(src: CellConnectionInfo?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement? {
        if (src == null) {
            return null
        }
        return JsonObject().apply {
            addProperty("registered", src.isRegistered)
            addProperty("connectionStatus", src.getConnectionStatus().getValue())
            addProperty("timestamp", src.date.millis)
        }
    }

    class JsonCellConnectionInfo(jsonObject: JsonObject): CellConnectionInfo {
        /**
         * Absent keys fall back to false, CellConnectionStatus.Unknown and WeplanDate(0), so even
         * an empty object {} builds an instance.
         */
        override val isRegistered: Boolean = jsonObject.get("registered")?.asBoolean ?: false
        private val connectionStatus = jsonObject.get("connectionStatus")?.asInt?.let { CellConnectionStatus.get(it) } ?: CellConnectionStatus.Unknown
        override val date: WeplanDate = jsonObject.get("timestamp")?.asLong?.let { WeplanDate(it) } ?: WeplanDate(0)

        override fun getConnectionStatus(): CellConnectionStatus {
            return connectionStatus
        }
    }
}
