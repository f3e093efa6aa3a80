/*
 * Holds one ping measurement: latency and jitter, each in its own unit type, plus the lost packet
 * count and a count. The result is written to a JSON string with toJsonString and read back with
 * fromJson. Both use one GsonConverter, built from PingResultConverterInitializer on first use.
 */
package com.zalrobex.sdk.core.domain.controller.kpi.throughput.speedtest.acquisition.worker.ping

import com.zalrobex.weplansdk.GsonConverter
import com.zalrobex.weplansdk.PingKpi
import com.google.gson.reflect.TypeToken

interface PingResult {

    val latency: PingKpi.PingDimension.PingLatencyUnit
    val jitter: PingKpi.PingDimension.PingJitterUnit
    val lostPackets: Int
    val count: Int

    /**
     * Uses the same lazily built converter that fromJson reads with.
     */
    fun toJsonString(): String = getSerializer().toJson(this)

    companion object {

        private val serializerLazy = lazy {
            PingResultConverterInitializer()
        }

        private fun getSerializer(): GsonConverter<PingResult> {
            return serializerLazy.value
        }

        private val listType: TypeToken<List<PingResult>> = object : TypeToken<List<PingResult>>() {}

        // A null string yields null without building the converter. Any other string is passed to
        // the converter as is.
        fun fromJson(json: String?): PingResult? {
            return json?.let { getSerializer().fromJson(it) }
        }
    }
}
