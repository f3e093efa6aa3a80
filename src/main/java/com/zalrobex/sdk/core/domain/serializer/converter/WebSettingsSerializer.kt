/*
 * Converts WebSettings2 to and from JSON that has a nested "base" object and five per-network
 * profiles. The base holds the URL list, the ban time and two flags. The profiles go through a
 * private Gson that passes every AnalysisSettings value to WebAnalysisSettingsSerializer. Reading
 * returns a JsonWebSettings that parses every value once in its constructor. Each absent value
 * falls back to WebSettings2.Default or AnalysisSettings.Default, so a partial or empty object
 * still gives complete settings.
 */
package com.zalrobex.sdk.core.domain.serializer.converter

import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.zalrobex.weplansdk.AnalysisSettings
import com.zalrobex.weplansdk.WebSettings2
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

class WebSettingsSerializer : ItemSerializer<WebSettings2> {

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): WebSettings2? {
        // A null element gives null, and any non-object element fails the cast.
        return json?.let { JsonWebSettings(json as JsonObject) }
    }

    override fun serialize(
        src: WebSettings2?,
        typeOfSrc: Type?,
        context: JsonSerializationContext?
    ): JsonElement {
        val jObj = JsonObject()
        // A null source writes an empty object, and JsonWebSettings reads that back as all
        // defaults.
        if (src == null) {
            return jObj
        }
        val jBaseObj = JsonObject()
        // The explicit List<String> type is needed because the element type is erased at runtime.
        jBaseObj.add("urlList", gson.toJsonTree(src.urlList, urlListType))
        jBaseObj.addProperty("banTimeMinutes", src.banTimeMinutes)
        jBaseObj.addProperty("syncTimingInfo", src.isSyncTimingInfo)
        jBaseObj.addProperty("saveEntryResourceList", src.isSaveEntryResourceList)
        jObj.add("base", jBaseObj)
        // Passing AnalysisSettings as the declared type makes Gson use the hierarchy adapter, so
        // each profile is written as just its two wait fields whatever its class.
        jObj.add("profile2g", gson.toJsonTree(src.profile2g, AnalysisSettings::class.java))
        jObj.add("profile3g", gson.toJsonTree(src.profile3g, AnalysisSettings::class.java))
        jObj.add("profile4g", gson.toJsonTree(src.profile4g, AnalysisSettings::class.java))
        jObj.add("profile5g", gson.toJsonTree(src.profile5g, AnalysisSettings::class.java))
        jObj.add("profileWifi", gson.toJsonTree(src.profileWifi, AnalysisSettings::class.java))

        return jObj
    }

    companion object GsonProvider {
        /**
         * Built on first use and shared by serialize and JsonWebSettings. The hierarchy
         * registration matches any AnalysisSettings implementation, not only the interface type
         * itself.
         */
        private val gson: Gson by lazy {
            GsonBuilder()
                .registerTypeHierarchyAdapter(AnalysisSettings::class.java, WebAnalysisSettingsSerializer())
                .create()
        }

        /**
         * The anonymous TypeToken subclass captures the generic argument that a plain class
         * literal would lose.
         */
        private val urlListType: Type = object : TypeToken<List<String>>() {}.type

    }

    class JsonWebSettings(json: JsonObject) : WebSettings2 {

        /**
         * When "base" is absent this is null, and all four base fields below take their defaults.
         */
        private val baseObject: JsonObject? = json["base"]?.asJsonObject

        /**
         * Only a missing "urlList" array gives the default list; an empty array stays an empty
         * list.
         */
        override val urlList: List<String> =
            baseObject?.getAsJsonArray("urlList")?.let { gson.fromJson<List<String>>(it, urlListType) } ?:
                WebSettings2.Default.urlList

        override val banTimeMinutes: Int = baseObject?.get("banTimeMinutes")?.asInt ?:
                WebSettings2.Default.banTimeMinutes

        override val isSyncTimingInfo: Boolean = baseObject?.get("syncTimingInfo")?.asBoolean ?:
                WebSettings2.Default.isSyncTimingInfo

        override val isSaveEntryResourceList: Boolean =
            baseObject?.get("saveEntryResourceList")
                ?.asBoolean ?: WebSettings2.Default.isSaveEntryResourceList

        /**
         * A missing profile gives AnalysisSettings.Default. A present but empty object gives a
         * JsonAnalysisSettings whose fields each hold their own defaults.
         */
        override val profile2g: AnalysisSettings = json["profile2g"]
            ?.asJsonObject?.let { gson.fromJson(it, AnalysisSettings::class.java) }
            ?: AnalysisSettings.Default

        override val profile3g: AnalysisSettings = json["profile3g"]
            ?.asJsonObject?.let { gson.fromJson(it, AnalysisSettings::class.java) }
            ?: AnalysisSettings.Default

        override val profile4g: AnalysisSettings = json["profile4g"]
            ?.asJsonObject?.let { gson.fromJson(it, AnalysisSettings::class.java) }
            ?: AnalysisSettings.Default

        override val profile5g: AnalysisSettings = json["profile5g"]
            ?.asJsonObject?.let { gson.fromJson(it, AnalysisSettings::class.java) }
            ?: AnalysisSettings.Default

        override val profileWifi: AnalysisSettings = json["profileWifi"]
            ?.asJsonObject?.let { gson.fromJson(it, AnalysisSettings::class.java) }
            ?: AnalysisSettings.Default
    }
}
