/*
 * Converts one connected device to a JSON object with ip and mac keys and back. Null passes
 * through in both directions. Reading wraps the object in ConnectedDeviceData, which reads each
 * key the first time it is used and then keeps the value.
 */
package com.zalrobex.sdk.core.domain.serializer.converter

import com.zalrobex.sdk.core.domain.controller.kpi.network.devices.model.ConnectedDevice
import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import java.lang.reflect.Type

class ConnectedDeviceSerializer: ItemSerializer<ConnectedDevice?> {

    companion object

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): ConnectedDevice? {
        // Null JSON gives a null device. Any element that is not a JsonObject fails the cast.
        return json?.let { ConnectedDeviceData(it as JsonObject) }
    }

    class ConnectedDeviceData(jsonObject: JsonObject): ConnectedDevice {

        /**
         * Read on first access and cached after that. A missing key therefore throws only when ip
         * is first read, not during deserialization.
         */
        private val ipLazy = lazy {
            jsonObject.get("ip").asString
        }

        private val macLazy = lazy {
            jsonObject.get("mac").asString
        }

        override val ip: String
            get() = ipLazy.value

        override val mac: String
            get() = macLazy.value
    }

    override fun serialize(
        src: ConnectedDevice?,
        typeOfSrc: Type?,
        context: JsonSerializationContext?
    ): JsonElement? {
        // A null device is written as a null element instead of an empty object.
        return src?.let {
            JsonObject().apply {
                addProperty("ip", src.ip)
                addProperty("mac", src.mac)
            }
        }

    }

}
