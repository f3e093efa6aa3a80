/*
 * Converts a ScanCollectorLambda to and from a JSON object that holds one boolean,
 * saveBytesHistogram. Deserializing wraps the object in JsonThroughput, which reads the flag once
 * at construction. Serializing writes the flag back under the same key, so the two directions
 * round-trip.
 */
package com.zalrobex.sdk.core.domain.serializer.converter

import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.zalrobex.weplansdk.ScanCollectorLambda
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import java.lang.reflect.Type

class BaseThroughputSerializer : ItemSerializer<ScanCollectorLambda> {

    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): ScanCollectorLambda? {
        if (json == null) {
            return null
        }
        return JsonThroughput(json as JsonObject)
    }

    class JsonThroughput(jsonObject: JsonObject): ScanCollectorLambda {
        /**
         * This key is required because it has no fallback: if saveBytesHistogram is absent, get
         * returns null and asBoolean throws during construction.
         */
        override val saveBytesHistogram: Boolean = jsonObject.get("saveBytesHistogram").asBoolean
    }

    override fun serialize(src: ScanCollectorLambda?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement? {
        if (src == null) {
            return null
        }
        return JsonObject().apply {
            addProperty("saveBytesHistogram", src.saveBytesHistogram)
        }
    }

}
