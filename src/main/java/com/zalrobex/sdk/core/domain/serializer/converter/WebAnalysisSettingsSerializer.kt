/*
 * Converts AnalysisSettings to and from a flat JSON object with two long fields, loadWaitMillis
 * and maxWaitMillis. Reading wraps the object in JsonAnalysisSettings, which reads both values
 * once when it is built.
 */
package com.zalrobex.sdk.core.domain.serializer.converter

import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.zalrobex.weplansdk.AnalysisSettings
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import java.lang.reflect.Type

class WebAnalysisSettingsSerializer : ItemSerializer<AnalysisSettings> {
    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): AnalysisSettings? {

        if (json == null) return null

        // The element must be a JSON object, since an array or primitive fails this cast.
        return JsonAnalysisSettings(json as JsonObject)
    }

    override fun serialize(
        src: AnalysisSettings?,
        typeOfSrc: Type?,
        context: JsonSerializationContext?
    ): JsonElement {
        val jObj = JsonObject()

        // A null source gives an empty object, which reads back as the Default value for both
        // fields.
        if (src != null) {
            jObj.addProperty("loadWaitMillis", src.loadWaitMillis)
            jObj.addProperty("maxWaitMillis", src.maxWaitMillis)
        }

        return jObj
    }

    companion object {
        class JsonAnalysisSettings(json: JsonObject) : AnalysisSettings {
            /**
             * Each missing key falls back to its own default, so {"maxWaitMillis":5} keeps 5 and
             * takes the default load wait.
             */
            override val loadWaitMillis = json["loadWaitMillis"]?.asLong ?: AnalysisSettings.Default.loadWaitMillis
            override val maxWaitMillis = json["maxWaitMillis"]?.asLong ?: AnalysisSettings.Default.maxWaitMillis
        }
    }
}
