/*
 * Models a device on the network by its ip and mac. The companion turns lists of devices into JSON
 * strings and back through one GsonConverter, which is built from
 * ConnectedDeviceConverterInitializer on first use. A fixed TypeToken gives the list type for both
 * directions.
 */
package com.zalrobex.sdk.core.domain.controller.kpi.network.devices.model

import com.zalrobex.weplansdk.GsonConverter
import com.google.gson.reflect.TypeToken

/**
 * Device connected to the network, identified by its ip and mac address
 */
interface ConnectedDevice {

    companion object {

        /**
         * The lazy delegate means the converter is only built when a list is first read or
         * written.
         */
        private val serializerLazy = lazy {
            ConnectedDeviceConverterInitializer()
        }

        private fun getSerializer(): GsonConverter<ConnectedDevice> {
            return serializerLazy.value
        }

        private val listType: TypeToken<List<ConnectedDevice>> = object : TypeToken<List<ConnectedDevice>>() {}

        /**
         * A null string gives an empty list rather than null, so callers can iterate the result
         * without a check.
         */
        fun fromJsonList(json: String?): List<ConnectedDevice> {
            return json?.let {
                getSerializer().fromJson(json, listType)
            } ?: emptyList()
        }

        /**
         * Uses the same list type as fromJsonList, so its output can be read back by that method.
         */
        fun toJson(deviceList: List<ConnectedDevice>): String {
            return getSerializer().toJson(deviceList, listType)
        }

    }
    val ip: String

    val mac: String
}
