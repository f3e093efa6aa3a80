/*
 * Pairs the optional download info with the optional upload details of a speed-test stream. The
 * pair is written to a JSON string and read back through one GsonConverter, built from
 * SpeedTestStreamResultConverterInitializer the first time either direction is used.
 */
package com.zalrobex.sdk.core.domain.controller.kpi.throughput.speedtest.acquisition.worker.stream

import com.zalrobex.weplansdk.GsonConverter
import com.zalrobex.weplansdk.SpeedTestStreamDetails
import com.zalrobex.weplansdk.SpeedTestStreamInfo
import com.google.gson.reflect.TypeToken

interface SpeedTestStreamResult {

    /**
     * Either side may be null, for example when only one direction was measured. Download and
     * upload use different types.
     */
    val downloadInfo: SpeedTestStreamInfo?

    val uploadInfo: SpeedTestStreamDetails?

    fun toJsonString(): String = getSerializer().toJson(this)

    companion object {

        private val serializerLazy = lazy {
            SpeedTestStreamResultConverterInitializer()
        }

        private fun getSerializer(): GsonConverter<SpeedTestStreamResult> {
            return serializerLazy.value
        }

        private val listType: TypeToken<List<SpeedTestStreamResult>> = object : TypeToken<List<SpeedTestStreamResult>>() {}

        // A null string returns null, and the converter is not created in that case.
        fun fromJson(json: String?): SpeedTestStreamResult? {
            return json?.let { getSerializer().fromJson(it) }
        }
    }
}
