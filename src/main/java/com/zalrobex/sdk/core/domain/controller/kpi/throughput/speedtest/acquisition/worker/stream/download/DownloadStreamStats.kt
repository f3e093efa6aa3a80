/*
 * Per-stream figures for a download test, such as timing, byte count, speed, retries, errors and
 * status code, with a companion that serializes whole lists.
 */
package com.zalrobex.sdk.core.domain.controller.kpi.throughput.speedtest.acquisition.worker.stream.download

import com.zalrobex.weplansdk.SerializerProvider
import com.google.gson.reflect.TypeToken

interface DownloadStreamStats {
    val index: Int
    val threadCount: Int
    val startTime: Long
    val endTime: Long
    val speed: Double
    val latency: Long
    val duration: Long
    val bytes: Long
    val headers: List<*>
    val retries: Long
    val errors: Long
    val rate: Double
    val packetCount: Long
    val statusCode: Int
    val totalTime: Long

    companion object {
        private val gsonLazy = lazy { SerializerProvider.instance.forClass(DownloadStreamStats::class.java) }
        private val listType = object : TypeToken<List<DownloadStreamStats>>() {}
        private val gson get() = gsonLazy.value
        /**
         * Passing listType hands the serializer the full List<DownloadStreamStats> element type,
         * which a plain List parameter loses to erasure at run time.
         */
        fun toJson(list: List<DownloadStreamStats?>?) = gson.listToJson(list, listType)
    }
}
