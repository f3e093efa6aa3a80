/*
 * Result of a download stream in a speed test. It adds a list of DownloadStreamStats entries to
 * StreamResult, and converts itself to and from JSON through a serializer created on first use.
 */
package com.zalrobex.sdk.core.domain.controller.kpi.throughput.speedtest.acquisition.worker.stream.download

import com.zalrobex.weplansdk.SerializerProvider
import com.zalrobex.weplansdk.StreamResult
import com.google.gson.reflect.TypeToken

interface DownloadSpeedTestStreamResult: StreamResult {
    val stats: List<DownloadStreamStats>
    fun toJsonString(): String = DownloadSpeedTestStreamResultHelper.toJson(this)

    object DownloadSpeedTestStreamResultHelper {
        fun toJson(result: DownloadSpeedTestStreamResult) = gson.toJson(result)
    }

    companion object {
        private val gsonLazy = lazy { SerializerProvider.instance.forClass(DownloadSpeedTestStreamResult::class.java) }
        private val listType = object : TypeToken<List<DownloadSpeedTestStreamResult>>() {}
        private val gson get() = gsonLazy.value

        fun fromJson(str: String?): DownloadSpeedTestStreamResult? {
            // Null input returns null before the serializer is built.
            if (str == null) return null
            return gson.fromJson(str)
        }
    }
}
