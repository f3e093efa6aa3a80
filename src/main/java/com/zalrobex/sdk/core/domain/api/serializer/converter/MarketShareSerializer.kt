/*
 * Converts a MarketShare into a JSON object with its timestamp, timezone, an "apps" array and an
 * "events" array. Each app share and event is first mapped into a small payload class. The @Expose
 * fields and @SerializedName keys of that class define its JSON, because the Gson here drops every
 * field without @Expose.
 */
package com.zalrobex.sdk.core.domain.api.serializer.converter

import com.zalrobex.weplansdk.AppMarketShare
import com.zalrobex.weplansdk.MarketAppEvent
import com.zalrobex.weplansdk.MarketShare
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.lang.reflect.Type

class MarketShareSerializer : JsonSerializer<MarketShare> {

    companion object {
        private val gson: Gson by lazy {
            GsonBuilder().excludeFieldsWithoutExposeAnnotation().create()
        }
    }

    override fun serialize(
        src: MarketShare?,
        typeOfSrc: Type?,
        context: JsonSerializationContext?
    ): JsonElement? {
        return src?.let { marketShare ->
            JsonObject().apply {
                addProperty("timestamp", marketShare.date.millis)
                addProperty("timezone", marketShare.date.toLocalDate().timezone)

                val sendAppName = marketShare.sendAppName

                // toJsonTree is called without a type, so each list element is serialized by its
                // runtime payload class. Empty lists give empty arrays.
                add("apps", gson.toJsonTree(marketShare.appMarketShares.map { AppSharePayload(it, sendAppName) }))
                add("events", gson.toJsonTree(marketShare.events.map { AppEventPayload(it) }))
            }
        }
    }

    class AppEventPayload(marketAppEvent: MarketAppEvent) {
        @Expose
        @SerializedName("appPackage")
        private val appPackage: String = marketAppEvent.packageName

        @Expose
        @SerializedName("appState")
        private val appState: Int = marketAppEvent.state.id

        @Expose
        @SerializedName("connectionType")
        private val connection: Int = marketAppEvent.connection.id

        @Expose
        @SerializedName("networkType")
        private val network: Int = marketAppEvent.network.id
    }

    class AppSharePayload(appMarketShareReadable: AppMarketShare, private val sendAppName: Boolean) {
        @Expose
        @SerializedName("appPackage")
        private val appPackage: String = appMarketShareReadable.packageName

        @Expose
        @SerializedName("appName")
        private val appName: String? = if (sendAppName) { appMarketShareReadable.appName } else { null }

        @Expose
        @SerializedName("installType")
        private val installType: Int = appMarketShareReadable.installType.id
    }
}
