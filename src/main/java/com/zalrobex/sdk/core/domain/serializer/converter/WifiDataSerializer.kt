/*
 * Converts WifiData to and from a flat JSON object plus an optional nested "performance" object.
 * Writing always emits the radio values, standard, security and the offloading flag. SSID, hash,
 * BSSID and ASN are written only when non-empty, link speeds only when non-null, and provider
 * fields only when provider info exists. Reading builds a JsonWifiData that parses everything
 * once, mapping absent optional keys to "", null, false or an UNKNOWN enum. Performance data
 * round-trips through a private Gson bound to WifiDataPerformanceSerializer, whose reader rebuilds
 * counters and averages only when a group is complete.
 */
package com.zalrobex.sdk.core.domain.serializer.converter

import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.zalrobex.weplansdk.ThroughputAverages
import com.zalrobex.weplansdk.WifiCounters
import com.zalrobex.weplansdk.WifiData
import com.zalrobex.weplansdk.WifiPerformance
import com.zalrobex.weplansdk.WifiSecurity
import com.zalrobex.weplansdk.WifiStandard
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import java.lang.reflect.Type

class WifiDataSerializer : ItemSerializer<WifiData> {

    /**
     * True when either group exists, which decides whether a "performance" object is written at
     * all.
     */
    private fun hasPerformanceData(wifiData: WifiPerformance): Boolean {
        return wifiData.throughputAverages != null ||
                wifiData.wifiCounters != null
    }

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): WifiData? {
        // There is no null check here, so both a null element and a non-object element fail the
        // cast.
        return JsonWifiData(json as JsonObject)
    }

    override fun serialize(
        src: WifiData,
        typeOfSrc: Type?,
        context: JsonSerializationContext?
    ): JsonElement {

        val jObj = JsonObject()

        // An empty SSID is omitted, and the reader turns the missing key back into "", so the
        // value survives a round trip.
        if (src.wifiSsid.isNotEmpty()) {
            jObj.addProperty("ssid", src.wifiSsid)
        }

        src.ssidHash.let {
            if (it.isNotEmpty()) {
                jObj.addProperty("ssidHash", it)
            }
        }

        if (src.wifiBssid.isNotEmpty()) {
            jObj.addProperty("bssid", src.wifiBssid)
        }

        // These radio values are always written; JsonWifiData reads frequency, linkSpeed and rssi
        // without a fallback, so those three keys must be present.
        jObj.addProperty("frequency", src.frequency)
        jObj.addProperty("linkSpeed", src.linkSpeed)
        jObj.addProperty("rssi", src.rssi)
        jObj.addProperty("channel", src.channel)
        jObj.addProperty("band", src.band.value)

        // Provider fields exist only as a group. When absent, the reader gives an empty name and
        // ASN and false for IPv6 support.
        if (src.hasWifiProviderInfo()) {

            jObj.addProperty("wifiProvider", src.wifiProviderName)
            jObj.addProperty("supportsIpv6", src.supportsIpV6())

            src.wifiProviderAsn.also {
                if (it.isNotEmpty()) {
                    jObj.addProperty("wifiProviderAsn", it)
                }
            }
        }

        if (hasPerformanceData(src)) {
            // Declaring WifiPerformance as the type selects the registered adapter, so only the
            // counter and average fields of src are written rather than the whole WifiData by
            // reflection.
            jObj.add("performance", gson.toJsonTree(src, WifiPerformance::class.java))
        }

        // The four link speeds are nullable, so each is skipped when null and read back as null
        // when its key is missing.
        src.rxLinkSpeedMbps?.let { jObj.addProperty("rxLinkSpeedMbps", it) }
        src.maxSupportedRxLinkSpeedMbps?.let {
            jObj.addProperty("maxSupportedRxLinkSpeedMbps", it)
        }

        src.txLinkSpeedMbps?.let {
            jObj.addProperty("txLinkSpeedMbps", it)
        }
        src.maxSupportedTxLinkSpeedMbps?.let {
            jObj.addProperty("maxSupportedTxLinkSpeedMbps", it)
        }

        // Enums are stored by their numeric value; the reader maps them back with fromValue and
        // uses the UNKNOWN entries when the key is absent.
        jObj.addProperty("standard", src.standard.value)
        jObj.addProperty("security", src.security.value)

        jObj.addProperty("isWifiOffloading", src.isWifiOffloading)

        return jObj
    }

    companion object {
        /**
         * registerTypeAdapter matches only the exact declared type, so every call must pass
         * WifiPerformance::class.java explicitly, as serialize and JsonWifiData do.
         */
        private val gson = GsonBuilder()
            .registerTypeAdapter(WifiPerformance::class.java, WifiDataPerformanceSerializer())
            .create()

        class JsonWifiData(json: JsonObject) : WifiData {

            // Parsed once at construction; the counter and average getters below read through it
            // and yield null when "performance" is absent.
            private val performance = json["performance"]?.asJsonObject?.let {
                gson.fromJson<WifiPerformance>(it, WifiPerformance::class.java)
            }

            private val ssid = if (json.has("ssid")) json["ssid"].asString else ""

            override val ssidHash: String = json["ssidHash"]?.asString ?: ""

            private val bssid: String = if (json.has("bssid")) json["bssid"].asString else ""
            // A missing key here makes json[...] return null, so asInt fails and construction
            // throws.
            override val frequency: Int = json["frequency"].asInt
            override val linkSpeed: Int = json["linkSpeed"].asInt
            override val rssi: Int = json["rssi"].asInt

            override val wifiProviderName: String = json["wifiProvider"]?.asString ?: ""

            private val supportsIpV6: Boolean = json["supportsIpv6"]?.asBoolean ?: false
            override val wifiProviderAsn: String = json["wifiProviderAsn"]?.asString ?: ""

            override val rxLinkSpeedMbps: Int? = json["rxLinkSpeedMbps"]?.asInt
            override val maxSupportedRxLinkSpeedMbps: Int? = json["maxSupportedRxLinkSpeedMbps"]?.asInt
            override val txLinkSpeedMbps: Int? = json["txLinkSpeedMbps"]?.asInt
            override val maxSupportedTxLinkSpeedMbps: Int? = json["maxSupportedTxLinkSpeedMbps"]?.asInt
            override val standard: WifiStandard =
                json["standard"]?.asInt?.let {
                    WifiStandard.fromValue(it)
                } ?: WifiStandard.WS_UNKNOWN

            override val security: WifiSecurity =
                json["security"]?.asInt?.let { WifiSecurity.fromValue(it) }
                    ?: WifiSecurity.UNKNOWN

            override val isWifiOffloading: Boolean =
                json["isWifiOffloading"]?.asBoolean ?: WifiData.Default.isWifiOffloading

            override val wifiSsid: String = ssid
            override val wifiBssid: String = bssid
            // Always empty on read, and serialize never writes it.
            override val privateIp: String
                get() = ""

            override val wifiCounters: WifiCounters?
                get() = performance?.wifiCounters
            override val throughputAverages: ThroughputAverages?
                get() = performance?.throughputAverages

            override fun supportsIpV6(): Boolean = supportsIpV6
        }

        class WifiDataPerformanceSerializer : ItemSerializer<WifiPerformance> {
            override fun deserialize(
                json: JsonElement?,
                typeOfT: Type?,
                context: JsonDeserializationContext?,
            ): WifiPerformance? {
                // A null element gives null instead of an empty performance.
                return json?.let {
                    JsonWifiPerformance(it as JsonObject)
                }
            }

            override fun serialize(
                src: WifiPerformance?,
                typeOfSrc: Type?,
                context: JsonSerializationContext?
            ): JsonElement {
                val jObj = JsonObject()

                // Each group adds four keys only when present. For example, counters with null
                // averages give an object with rxSuccess, txSuccess, txBad and txRetries only, and
                // both null give {}.
                src?.wifiCounters?.let { counters ->
                    jObj.addProperty("rxSuccess", counters.rxSuccess)
                    jObj.addProperty("txSuccess", counters.txSuccess)
                    jObj.addProperty("txBad", counters.txBad)
                    jObj.addProperty("txRetries", counters.txRetries)
                }

                src?.throughputAverages?.let { avg ->
                    jObj.addProperty("rxSuccessfulAvg", avg.rxSuccessfulAvg)
                    jObj.addProperty("txSuccessfulAvg", avg.txSuccessfulAvg)
                    jObj.addProperty("txLostAvg", avg.txLostAvg)
                    jObj.addProperty("txRetriedAvg", avg.txRetriedAvg)
                }

                return jObj
            }

            companion object {
                class JsonWifiPerformance(json: JsonObject): WifiPerformance {
                    private val rxSuccess: Long? = json["rxSuccess"]?.asLong
                    private val txSuccess: Long? = json["txSuccess"]?.asLong
                    private val txBad: Long? = json["txBad"]?.asLong
                    private val txRetries: Long? = json["txRetries"]?.asLong

                    private val rxSuccessfulAvg: Double? = json["rxSuccessfulAvg"]?.asDouble
                    private val txSuccessfulAvg: Double? = json["txSuccessfulAvg"]?.asDouble
                    private val txLostAvg: Double? = json["txLostAvg"]?.asDouble
                    private val txRetriedAvg: Double? = json["txRetriedAvg"]?.asDouble

                    /**
                     * Counters exist only when all four keys parsed. For example, rxSuccess,
                     * txSuccess and txBad without txRetries give null, dropping the three values.
                     * The getters' !! read only fields this check has proved non-null.
                     */
                    override val wifiCounters: WifiCounters? = if (
                        rxSuccess == null ||
                        txSuccess == null ||
                        txBad == null ||
                        txRetries == null
                    ) {
                        null
                    } else {
                        object : WifiCounters {
                            override val txSuccess: Long
                                get() = this@JsonWifiPerformance.txSuccess!!
                            override val rxSuccess: Long
                                get() = this@JsonWifiPerformance.rxSuccess!!
                            override val txRetries: Long
                                get() = this@JsonWifiPerformance.txRetries!!
                            override val txBad: Long
                                get() = this@JsonWifiPerformance.txBad!!
                        }
                    }

                    /**
                     * Follows the same all-or-nothing rule as the counters, so one missing
                     * average, such as txLostAvg, makes throughputAverages null.
                     */
                    override val throughputAverages: ThroughputAverages? = if (
                        rxSuccessfulAvg == null ||
                        txSuccessfulAvg == null ||
                        txLostAvg == null ||
                        txRetriedAvg == null
                    ) {
                        null
                    } else {
                        object : ThroughputAverages {
                            override val txLostAvg: Double
                                get() = this@JsonWifiPerformance.txLostAvg!!
                            override val rxSuccessfulAvg: Double
                                get() = this@JsonWifiPerformance.rxSuccessfulAvg!!
                            override val txSuccessfulAvg: Double
                                get() = this@JsonWifiPerformance.txSuccessfulAvg!!
                            override val txRetriedAvg: Double
                                get() = this@JsonWifiPerformance.txRetriedAvg!!
                        }
                    }
                }
            }
        }
    }
}
