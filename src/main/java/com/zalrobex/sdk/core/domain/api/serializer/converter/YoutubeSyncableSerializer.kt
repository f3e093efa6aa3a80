/*
 * Turns a YoutubeSyncable into a JSON object for sync. A shared KPI serializer, set to the item's
 * serialization policy, builds the base object. The video-test fields are then added to that
 * object. Params, result and opinion score are written through a lazily built Gson whose type list
 * holds those three classes.
 */
package com.zalrobex.sdk.core.domain.api.serializer.converter

import com.zalrobex.sdk.core.domain.controller.kpi.youtube.model.YoutubeParams
import com.zalrobex.sdk.core.domain.controller.kpi.youtube.model.YoutubeResult
import com.zalrobex.weplansdk.GsonFactory
import com.zalrobex.weplansdk.OpinionScore
import com.zalrobex.weplansdk.YoutubeSyncable
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

internal class YoutubeSyncableSerializer : JsonSerializer<YoutubeSyncable> {

    companion object {
        private val gson: Gson by lazy { GsonFactory.Default.create(listOf(
            YoutubeParams::class.java,
            YoutubeResult::class.java,
            OpinionScore::class.java
        )) }

        private val kpiSerializer = EventualDatableKpiSerializer()
    }

    override fun serialize(src: YoutubeSyncable?, typeOfSrc: Type, context: JsonSerializationContext): JsonElement? {
        if (src == null) return null

        // When the base serializer returns null, nothing is added and null is returned. A
        // non-object result would fail this cast.
        val jsonObj: JsonObject? = kpiSerializer.withPolicy(src.serializationPolicy).serialize(src, typeOfSrc, context) as JsonObject?

        jsonObj?.apply {
            val hostTestId = src.hostTestId
            // An empty host test id is omitted, not written as an empty string.
            if (hostTestId.isNotEmpty()) {
                addProperty("hostTestId", hostTestId)
            }

            addProperty("origin", src.origin.value)

            src.opinionScore?.let {
                add("opinionScore", gson.toJsonTree(it, OpinionScore::class.java))
            }

            addProperty("videoId", src.idVideo)
            add("params", gson.toJsonTree(src.params, YoutubeParams::class.java))
            // Optional parts add their key only when present, so the JSON's keys vary with how the
            // test ended.
            src.result?.let {
                add("result", gson.toJsonTree(it, YoutubeResult::class.java))
            }
            // Only the error's code is written, under the key playerError; the rest of the error
            // object is not serialized.
            src.error?.apply {
                addProperty("playerError", this.code)
            }
        }

        return jsonObj
    }
}
