/*
 * Converts a CDMA cell identity to and from JSON, using Int.MAX_VALUE to mark an unknown number.
 * serialize always writes the source, but writes the base station, position, network, system and
 * operator names only when basestationId is known. JsonCdmaCellIdentity reverses this and turns
 * each absent key back into Int.MAX_VALUE or null. Unlike the nullable converters, both methods
 * here take non-null arguments.
 */
package com.zalrobex.sdk.core.domain.serializer.converter

import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.zalrobex.weplansdk.CdmaCellIdentity
import com.zalrobex.weplansdk.CellIdentitySource
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import java.lang.reflect.Type

class CdmaCellIdentitySerializer: ItemSerializer<CdmaCellIdentity> {

    override fun deserialize(json: JsonElement, typeOfT: Type?, context: JsonDeserializationContext?): CdmaCellIdentity {
        return JsonCdmaCellIdentity(json as JsonObject)
    }

    class JsonCdmaCellIdentity(json: JsonObject): CdmaCellIdentity {
        /**
         * The source round-trips as its int value, and a missing key gives
         * CellIdentitySource.Unknown.
         */
        override val source: CellIdentitySource = json.get("source")?.asInt?.let { CellIdentitySource.get(it) } ?: CellIdentitySource.Unknown
        /**
         * has() is checked before get(), so an absent key becomes Int.MAX_VALUE rather than a
         * dereference of null.
         */
        override val basestationId: Int = if (json.has("basestationId")) json.get("basestationId").asInt else Int.MAX_VALUE

        override val latitude: Int = if (json.has("latitude")) json.get("latitude").asInt else Int.MAX_VALUE
        override val longitude: Int = if (json.has("longitude")) json.get("longitude").asInt else Int.MAX_VALUE
        override val networkId: Int = if (json.has("networkId")) json.get("networkId").asInt else Int.MAX_VALUE
        override val systemId: Int = if (json.has("systemId")) json.get("systemId").asInt else Int.MAX_VALUE
        /**
         * An absent name comes back as null. Because serialize drops empty names, a name that was
         * empty before writing also reads back as null.
         */
        override val operatorNameShort: String? =
            if (json.has("operatorNameShort")) json.get("operatorNameShort").asString else null
        override val operatorNameLong: String? =
            if (json.has("operatorNameLong")) json.get("operatorNameLong").asString else null

    }

    override fun serialize(src: CdmaCellIdentity, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement {
        return JsonObject().apply {
            addProperty("source", src.source.getValue())
            // Int.MAX_VALUE marks an identity without a known base station
            if (src.basestationId < Int.MAX_VALUE) {
                addProperty("basestationId", src.basestationId)
                addProperty("latitude", src.latitude)
                addProperty("longitude", src.longitude)
                addProperty("networkId", src.networkId)
                addProperty("systemId", src.systemId)
                val operatorNameShort: String? = src.operatorNameShort
                // Names that are null and names that are empty are both left out.
                if (operatorNameShort != null && operatorNameShort.length > 0) {
                    addProperty("operatorNameShort", operatorNameShort)
                }
                val operatorNameLong: String? = src.operatorNameLong
                if (operatorNameLong != null && operatorNameLong.length > 0) {
                    addProperty("operatorNameLong", operatorNameLong)
                }
            }
        }
    }


}
