/*
 * Ping configuration that combines run settings and host settings, and picks a target host and
 * chooses between IPv6 and IPv4 for a given connection. The interface's default members route
 * through PingSettingsHelper. DefaultPingSettings forwards its values to the library defaults and
 * reuses the same helper. Serialization in both directions goes through one serializer, built on
 * first use.
 */
package com.zalrobex.sdk.core.domain.controller.kpi.ping.model

import com.zalrobex.weplansdk.ConnectionType
import com.zalrobex.weplansdk.IpVersion
import com.zalrobex.weplansdk.PingHostSettings
import com.zalrobex.weplansdk.PingRunSettings
import com.zalrobex.weplansdk.SerializerProvider
import com.zalrobex.weplansdk.WifiData
import com.google.gson.reflect.TypeToken
import java.net.Inet6Address
import java.net.NetworkInterface
import java.util.Collections

interface PingSettings: PingRunSettings, PingHostSettings {
    /**
     * Evaluated on every read, so two reads can return different hosts; it yields an empty string
     * when hosts is empty.
     */
    val host: String
        get() = PingSettingsHelper.randomHost(this)
    fun resolveIpVersion(networkType: ConnectionType, wifiData: WifiData?): IpVersion =
        PingSettingsHelper.resolveIpVersion(this, networkType, wifiData)
    override fun toJsonString(): String = PingSettingsHelper.toJson(this)

    /**
     * Fallback settings: timeout, interval and count come from the run defaults, and the rest from
     * the host defaults, read through on each access rather than stored.
     */
    object DefaultPingSettings : PingSettings {
        private val runDelegate = PingRunSettings.Default
        private val hostDelegate = PingHostSettings.Default

        override fun resolveIpVersion(networkType: ConnectionType, wifiData: WifiData?) =
            PingSettingsHelper.resolveIpVersion(this, networkType, wifiData)

        override val timeout: Int
            get() = runDelegate.timeout
        override val packetSize: Int
            get() = hostDelegate.packetSize
        override val hosts: List<String>
            get() = hostDelegate.hosts
        override val isIpV6Enabled: Boolean
            get() = hostDelegate.isIpV6Enabled
        override val interval: Double
            get() = runDelegate.interval
        override val host: String
            get() = PingSettingsHelper.randomHost(this)
        override val isEnabled: Boolean
            get() = hostDelegate.isEnabled
        override val count: Int
            get() = runDelegate.count
        override val probability: Float
            get() = hostDelegate.probability
        override val isRoaming: Boolean
            get() = hostDelegate.isRoaming

        override fun toJsonString() = PingSettingsHelper.toJson(this)
    }

    object PingSettingsHelper {
        fun resolveIpVersion(settings: PingSettings, networkType: ConnectionType, wifiData: WifiData?): IpVersion {
            // The && chain short-circuits, so the random draw and the interface scan run only
            // after the connection check passes; any failing check gives IPv4.
            return if (supportsIpV6(settings, networkType, wifiData) && passesProbability(settings) && hasIpV6Interface(settings)) IpVersion.IpV6 else IpVersion.IpV4
        }

        // True if an up, non-loopback IPv6 address exists on an interface whose name has none of the ignored prefixes.
        private fun hasIpV6Interface(settings: PingSettings): Boolean {
            // These are matched as name prefixes, so interfaces such as tun0 or docker0 are
            // skipped as well.
            val ignoredInterfaces = listOf("dummy", "lo", "p2p", "wifi-direct", "veth", "docker", "tun", "tap", "ifb", "ip6tnl", "gretap")

            return Collections.list(NetworkInterface.getNetworkInterfaces()).any { networkInterface ->
                Collections.list(networkInterface.inetAddresses).any { addr ->
                    addr is Inet6Address &&
                            networkInterface.isUp &&
                            !addr.isLoopbackAddress &&
                            ignoredInterfaces.none { skip ->
                                networkInterface.name.startsWith(skip)
                            }
                }
            }
        }

        fun randomHost(settings: PingSettings): String {
            // The null that randomOrNull returns for an empty list becomes an empty string.
            return settings.hosts.randomOrNull().orEmpty()
        }

        private fun supportsIpV6(settings: PingSettings, networkType: ConnectionType, wifiData: WifiData?): Boolean {
            return when (networkType) {
                // A null wifiData counts as no IPv6 support.
                ConnectionType.WIFI -> settings.isIpV6Enabled && wifiData?.supportsIpV6() == true
                ConnectionType.MOBILE -> settings.isIpV6Enabled
                ConnectionType.ROAMING, ConnectionType.TETHERING, ConnectionType.UNKNOWN -> false
            }
        }

        private fun passesProbability(settings: PingSettings): Boolean {
            // Math.random returns a value in [0, 1), so a probability of 0.3 passes on about 30%
            // of calls, and a probability of 1 or more always passes.
            return Math.random() <= settings.probability
        }

        fun toJson(settings: PingSettings) = gson.toJson(settings)
    }

    companion object {
        /**
         * Created once, on the first serialization or parse, and then shared by toJson and
         * fromJson.
         */
        private val gsonLazy = lazy { SerializerProvider.instance.forClass(PingSettings::class.java) }
        private val listType = object : TypeToken<List<PingSettings>>() {}
        private val gson get() = gsonLazy.value

        fun fromJson(str: String?): PingSettings? {
            // Null input returns null without touching the serializer.
            if (str == null) return null
            return gson.fromJson(str)
        }
    }
}
