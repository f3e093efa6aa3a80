/*
 * Turns a WebInfo into a JSON object for sync. A shared KPI serializer, set to the item's own
 * serialization policy, builds the base object first. The web-specific fields are then added to
 * that object. Opinion score and web analysis are written through a Gson instance built lazily
 * from a type list that holds only those two classes.
 */
package com.zalrobex.sdk.core.domain.api.serializer.converter

import com.zalrobex.utils.logger.Logger
import com.zalrobex.weplansdk.GsonFactory
import com.zalrobex.weplansdk.OpinionScore
import com.zalrobex.weplansdk.WebAnalysis
import com.zalrobex.weplansdk.WebInfo
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import java.lang.reflect.Type

internal class WebInfoSyncableSerializer : JsonSerializer<WebInfo> {

    companion object {
        private val gson: Gson by lazy { GsonFactory.Default.create(listOf(WebAnalysis::class.java, OpinionScore::class.java)) }

        private val kpiSerializer = EventualDatableKpiSerializer()
    }

    override fun serialize(src: WebInfo?, typeOfSrc: Type, context: JsonSerializationContext): JsonElement? {
        // A null source gives back no JSON element.
        src ?: return null

        Logger.tag("Serializer").info("Serialize Web using method: ${src.serializationPolicy.method.name}")
        // If the base serializer returns null, the apply block is skipped and null is returned. A
        // non-object element would fail this cast.
        val jsonObj: JsonObject? = kpiSerializer.withPolicy(src.serializationPolicy).serialize(src, typeOfSrc, context) as JsonObject?

        jsonObj?.apply {
            val hostTestId = src.hostTestId
            // An empty host test id is left out, not written as an empty string.
            if (hostTestId.isNotEmpty()) {
                addProperty("hostTestId", hostTestId)
            }

            addProperty("origin", src.origin.value)
            // The opinionScore key only appears when a score exists.
            src.opinionScore?.let {
                add("opinionScore", gson.toJsonTree(it, OpinionScore::class.java))
            }

            add("webAnalysis", gson.toJsonTree(src.webAnalysis, WebAnalysis::class.java))
        }

        return jsonObj
    }
}
