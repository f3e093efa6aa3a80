/*
 * Converts a CDMA signal strength to and from JSON, reusing CellSignalStrengthSerializer for the
 * generic fields. serialize takes the JSON object from that serializer and appends each CDMA and
 * EVDO reading only when it differs from Int.MAX_VALUE. JsonCdmaSignalStrength reads the generic
 * dbm, asu and level under the names from CellSignalStrengthSerializer.Keys and reads the CDMA
 * fields under fixed names. Every absent key gets a default.
 */
package com.zalrobex.sdk.core.domain.serializer.converter

import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.zalrobex.weplansdk.CdmaCellSignalStrength
import com.zalrobex.weplansdk.CellSignalSource
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import java.lang.reflect.Type

class CdmaCellSignalStrengthSerializer: ItemSerializer<CdmaCellSignalStrength> {

    override fun deserialize(json: JsonElement, typeOfT: Type?, context: JsonDeserializationContext?): CdmaCellSignalStrength {
        return JsonCdmaSignalStrength(json as JsonObject)
    }

    class JsonCdmaSignalStrength(json: JsonObject): CdmaCellSignalStrength {

        /**
         * A missing source maps to CellSignalSource.Unknown, and a present value goes through
         * CellSignalSource.get.
         */
        override val source: CellSignalSource = json.get("source")?.asInt?.let { CellSignalSource.get(it) } ?: CellSignalSource.Unknown
        /**
         * An absent reading defaults to Int.MAX_VALUE, and serialize omits that value again, so
         * unknown readings stay out of the JSON across a round trip.
         */
        override val cdmadbm: Int = if (json.has("cdmadbm")) json.get("cdmadbm").asInt else Int.MAX_VALUE
        override val cdmaEcio: Int = if (json.has("cdmaEcio")) json.get("cdmaEcio").asInt else Int.MAX_VALUE
        override val cdmaLevel: Int = if (json.has("cdmaLevel")) json.get("cdmaLevel").asInt else Int.MAX_VALUE
        override val evdoDbm: Int = if (json.has("evdoDbm")) json.get("evdoDbm").asInt else Int.MAX_VALUE
        override val evdoEcio: Int = if (json.has("evdoEcio")) json.get("evdoEcio").asInt else Int.MAX_VALUE
        override val evdoLevel: Int = if (json.has("evdoLevel")) json.get("evdoLevel").asInt else 0
        override val evdoSnr: Int = if (json.has("evdoSnr")) json.get("evdoSnr").asInt else Int.MAX_VALUE

        // Property names shared with the generic cell signal strength serializer
        private val keys = CellSignalStrengthSerializer.Keys
        override val dbm: Int = if (json.has(keys.dbmKey())) json.get(keys.dbmKey()).asInt else Int.MAX_VALUE
        /**
         * When their keys are absent, asu defaults to 99 and level to 0 instead of Int.MAX_VALUE.
         */
        override val asu: Int = if (json.has(keys.asuKey())) json.get(keys.asuKey()).asInt else 99
        private val level: Int = if (json.has(keys.levelKey())) json.get(keys.levelKey()).asInt else 0

    }

    override fun serialize(src: CdmaCellSignalStrength, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement {
        // The cast relies on the generic serializer returning a JsonObject. The CDMA fields are
        // added to that same object, so the generic and CDMA keys sit side by side at one level.
        return (CellSignalStrengthSerializer().serialize(src, typeOfSrc, context) as JsonObject).apply {

            if (src.cdmadbm != Int.MAX_VALUE) {
                addProperty("cdmadbm", src.cdmadbm)
            }

            if (src.cdmaEcio != Int.MAX_VALUE) {
                addProperty("cdmaEcio", src.cdmaEcio)
            }

            if (src.cdmaLevel != Int.MAX_VALUE) {
                addProperty("cdmaLevel", src.cdmaLevel)
            }

            if (src.evdoDbm != Int.MAX_VALUE) {
                addProperty("evdoDbm", src.evdoDbm)
            }

            if (src.evdoEcio != Int.MAX_VALUE) {
                addProperty("evdoEcio", src.evdoEcio)
            }

            if (src.evdoLevel != Int.MAX_VALUE) {
                addProperty("evdoLevel", src.evdoLevel)
            }

            if (src.evdoSnr != Int.MAX_VALUE) {
                addProperty("evdoSnr", src.evdoSnr)
            }
        }
    }

}
