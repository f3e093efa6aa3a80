/*
 * Converts a CellSignal to and from a Gson JSON object that carries only its signal strength in
 * dBm under the "dbm" key. Serializing calls getSignalDbm once. Deserializing wraps the object in
 * JsonWcdmaCellSignal, which reads the key lazily on the first getSignalDbm call. A null input
 * gives null in both directions.
 */
package com.zalrobex.sdk.core.domain.serializer.converter

import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.zalrobex.weplansdk.CellSignal
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import java.lang.reflect.Type

class SecondaryWcdmaCellSignalSerializer: ItemSerializer<CellSignal> {

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): CellSignal? = json?.run {
        // The cast throws ClassCastException when the element is not a JSON object.
        JsonWcdmaCellSignal(this as JsonObject)
    }

    override fun serialize(
        src: CellSignal?,
        typeOfSrc: Type?,
        context: JsonSerializationContext?
    ): JsonElement? = src?.run {
        JsonObject().apply {
            this.addProperty(DBM, getSignalDbm())
        }
    }

    class JsonWcdmaCellSignal(json: JsonObject):
        CellSignal {

        // A missing field is reported as Int.MAX_VALUE
        private val dbm: Int by lazy {
            json.get(DBM)?.asInt ?: Int.MAX_VALUE
        }

        override fun getSignalDbm(): Int = dbm
    }

    companion object {
        private const val DBM = "dbm"
    }
}
