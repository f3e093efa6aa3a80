/*
 * Converts YoutubeSettings to and from a JSON object with two members, "kpiSettings" and "params".
 * serialize writes each member through a lazily built Gson that the class shares. deserialize
 * wraps the object in JsonYoutubeSettings, which reads both members back with that same Gson as
 * soon as it is built.
 */
package com.zalrobex.sdk.core.domain.serializer.converter

import com.zalrobex.sdk.core.domain.controller.kpi.youtube.model.YoutubeParams
import com.zalrobex.sdk.core.domain.controller.kpi.youtube.settings.YoutubeKpiSettings
import com.zalrobex.sdk.core.domain.controller.kpi.youtube.settings.YoutubeSettings
import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.zalrobex.weplansdk.GsonProvider
import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import java.lang.reflect.Type

internal class YoutubeSettingsSerializer : ItemSerializer<YoutubeSettings> {

    companion object {
        /**
         * Built once, on first use from either direction, and shared by every serializer and every
         * JsonYoutubeSettings instance.
         */
        private val gson: Gson by lazy {
            GsonProvider.getGson(listOf(YoutubeKpiSettings::class.java, YoutubeParams::class.java))
        }
    }

    override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): YoutubeSettings? {
        if (json == null) return null
        // An element that is not an object, such as an array, makes this cast throw
        // ClassCastException.
        return JsonYoutubeSettings(json as JsonObject)
    }

    override fun serialize(src: YoutubeSettings?, typeOfSrc: Type?, context: JsonSerializationContext?): JsonElement? {
        if (src == null) return null

        return JsonObject().apply {
            add("kpiSettings", gson.toJsonTree(src.kpiSettings, YoutubeKpiSettings::class.java))
            add("params", gson.toJsonTree(src.params, YoutubeParams::class.java))
        }
    }

    class JsonYoutubeSettings(jsonObject: JsonObject): YoutubeSettings {

        /**
         * An absent "kpiSettings" member gives EmptySettings rather than null, so the non-null
         * property still gets a value.
         */
        override val kpiSettings: YoutubeKpiSettings =
            jsonObject.get("kpiSettings")?.asJsonObject?.let {
                gson.fromJson(it, YoutubeKpiSettings::class.java)
            } ?: YoutubeKpiSettings.EmptySettings

        /**
         * Same fallback for an absent "params" member, using EmptyParams.
         */
        override val params: YoutubeParams =
            jsonObject.get("params")?.asJsonObject?.let {
                gson.fromJson(it, YoutubeParams::class.java)
            } ?: YoutubeParams.EmptyParams

    }

}
