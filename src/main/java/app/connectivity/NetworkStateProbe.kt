/*
 * Reports the device's connectivity through the AltitudeSource methods: VPN state, which
 * transports are connected, whether a cellular session applies, and a Wi-Fi snapshot with SSID and
 * an optional BSSID. Each query reads connectivity afresh, and only the two lazy fields keep a
 * value between calls. Transport flags come from getActiveNetworkCapabilities when
 * isNetworkApiAvailable returns true, otherwise from the per-type NetworkInfo scan in
 * hasNetworkOfType. Platform call failures become null or false, most of them reported through
 * ErrorReporter.
 */
package app.connectivity

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkInfo
import android.net.NetworkRequest
import android.net.wifi.WifiInfo
import android.os.Build
import app.callback.CallbackHost
import app.db.AltitudeSource
import app.db.dao.CipherConfig
import app.database.dao.ConnectivityHelper
import app.events.AltitudeSourceResult
import app.events.CellEventKind
import app.events.CollisionDetection
import app.events.EventConfig
import app.events.EventKind
import app.events.PhoneEventKind
import app.events.VpnUnknownState
import app.flow.FlowUtils
import app.forecast.WifiInfoProvider
import app.network.ActiveNetworkCapabilities
import app.scan.ErrorReporter
import app.session.Monument
import app.sync.RoutingRecord
import app.time.TimeFormatter
import app.token.CellularOnlyState
import app.token.NetworkAvailability
import app.token.NoNetworkState
import app.token.WifiAndCellularState
import app.token.WifiOnlyState
import java.net.NetworkInterface
import java.util.Collections

class NetworkStateProbe(
    val isVpnEnabled: () -> Boolean,
    val isCaptiveCheckEnabled: () -> Boolean,
    val connectivityWrapper: CallbackHost,
    val wifiInfoSource: WifiInfoProvider,
    val hideBssid: Boolean
) : AltitudeSource {
    /**
     * Finds the first interface that is up and whose name contains any of three looked-up
     * substrings, the same test getReader uses in its fallback path, or null if none matches.
     */
    val lazyVpnName = lazy {
        for (networkInterface in Collections.list(NetworkInterface.getNetworkInterfaces())
            .filter { it.isUp && (it.name.contains(CipherConfig.lookup("sailing"))
                    || it.name.contains(CipherConfig.lookup("search"))
                    || it.name.contains(CipherConfig.lookup("speed_bumps"))
                    ) } ) {
            return@lazy networkInterface
        }
        return@lazy null
    }

    /**
     * Resolved once on first access and then reused by every getCurrentWifiInfo call.
     */
    val lazyHomeSsid = lazy { CipherConfig.lookup("pain_points") }

    val useLegacyNetworkApi: () -> Boolean = AlwaysTrueAlt

    val isNetworkApiAvailable: () -> Boolean = AlwaysTrue

    /**
     * connectivityWrapper must be a ConnectivityHelper, because a failed cast here is not caught.
     */
    fun getActiveNetworkCapabilities(): ActiveNetworkCapabilities? {
        val connectivityWrapper = this.connectivityWrapper as ConnectivityHelper
        val activeNetwork = when {
            // This test comes first, so when useLegacyNetworkApi returns true the
            // isNetworkApiAvailable check below is never reached.
            useLegacyNetworkApi() -> try {
                connectivityWrapper.getActiveNetwork()
            } catch (t: Throwable) {
                ErrorReporter.report(t)
                null
            }
            !isNetworkApiAvailable() -> null
            else -> {
                // A network whose lookup throws is reported and skipped, so the search continues
                // with the next network.
                connectivityWrapper.getAllNetworks().firstOrNull { network ->
                    try {
                        connectivityWrapper.getNetworkInfo(network)?.isConnected ?: false
                    } catch (t: Throwable) {
                        ErrorReporter.report(t)
                        false
                    }
                }
            }
        }

        // activeNetwork may be null here when no network was found or the lookup failed.
        return connectivityWrapper.getTransports(activeNetwork)
    }

    override fun getReader(): EventKind {
        val result = if (!isNetworkApiAvailable()) {
            val isVpnCandidate: (NetworkInterface) -> Boolean = { networkInterface ->
                networkInterface.isUp && (networkInterface.name.contains(CipherConfig.lookup("sailing"))
                        || networkInterface.name.contains(CipherConfig.lookup("search"))
                        || networkInterface.name.contains(CipherConfig.lookup("speed_bumps"))
                        )
            }
            // A failed enumeration gives an empty list without a report, which leads to the
            // unknown state.
            val networkInterfaces = try {
                Collections.list(NetworkInterface.getNetworkInterfaces())
            } catch (t: Throwable) {
                emptyList()
            }

            // No matching interface leaves the state unknown rather than false
            if (networkInterfaces.firstOrNull(isVpnCandidate) != null) true else null
        } else {
            // Missing capabilities count as no VPN, so this branch yields only true or false.
            getActiveNetworkCapabilities()?.isVpn ?: false
        }

        // For example, a matching interface gives true and CellEventKind, a capabilities result
        // with isVpn false gives PhoneEventKind, and the fallback with no match gives null and
        // VpnUnknownState.
        return when (result) {
            true -> CellEventKind
            false -> PhoneEventKind
            else -> VpnUnknownState
        }
    }

    override fun getWriter(): RoutingRecord {
        // Arguments run left to right, so the second timestamp is taken after the VPN check in
        // getReader.
        return RoutingRecord(System.currentTimeMillis(), getReader(), System.currentTimeMillis(), EventConfig)
    }

    /**
     * Each flag makes its own getActiveNetworkCapabilities call, so one call here does two
     * lookups.
     */
    override fun getFormatter(): NetworkAvailability {
        val hasWifi = if (isNetworkApiAvailable()) {
            getActiveNetworkCapabilities()?.hasWifi ?: false
        } else {
            hasNetworkOfType(ConnectivityManager.TYPE_WIFI)
        }
        val hasCellular = if (isNetworkApiAvailable()) {
            getActiveNetworkCapabilities()?.hasCellular ?: false
        } else {
            hasNetworkOfType(ConnectivityManager.TYPE_MOBILE)
        }
        
        // For example, Wi-Fi true with cellular false gives WifiOnlyState, and both false give
        // NoNetworkState.
        return when {
            hasWifi && hasCellular -> WifiAndCellularState
            hasWifi -> WifiOnlyState
            hasCellular -> CellularOnlyState
            else -> NoNetworkState
        }
    }

    override fun createSession(r: CollisionDetection): Monument? {
        val handler = if (isNetworkApiAvailable()) {
            getActiveNetworkCapabilities()?.hasCellular ?: false
        } else {
            hasNetworkOfType(ConnectivityManager.TYPE_MOBILE)
        }

        // A Monument tagged "overlays" is built only when cellular is connected.
        return if (handler) {
            Monument(
                "overlays",
                System.currentTimeMillis(),
                System.currentTimeMillis(),
                r
            )
        } else {
            null
        }
    }

    override suspend fun queryAsync(r: CollisionDetection): AltitudeSourceResult? {
        // Returns null unless the VPN flag is on and Wi-Fi is connected.
        if (!isVpnEnabled()) return null
        
        val hasWifi = if (isNetworkApiAvailable()) {
            getActiveNetworkCapabilities()?.hasWifi ?: false
        } else {
            hasNetworkOfType(ConnectivityManager.TYPE_WIFI)
        }
        if (!hasWifi) return null
        
        // A failure while reading Wi-Fi info is reported, and a result is still returned with SSID
        // and BSSID left null.
        val wifiInfo = try {
            if (isCaptiveCheckEnabled()) getCurrentWifiInfo() else null
        } catch (t: Throwable) {
            ErrorReporter.report(t)
            null
        }
        
        val currentTime = System.currentTimeMillis()
        val recordedTime = System.currentTimeMillis()

        return AltitudeSourceResult(
            0L,
            "public_transit",
            recordedTime,
            if (hideBssid) null else wifiInfo?.bssid,
            wifiInfo?.ssid,
            currentTime,
            TimeFormatter.format(recordedTime),
            false,
            r
        )
    }

    suspend fun requestWifiNetwork(): WifiInfo? {
        // The NetworkRequest path runs only on Android Q (API 29) and later.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) return null
        return try {
            val request = NetworkRequest.Builder()
                .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                .build()
            // Waits for the first value emitted by the callback flow; any exception, including one
            // from building the request, gives null without a report.
            FlowUtils.awaitFirst(FlowUtils.createCallbackFlow(RegisterNetworkCallback(this, request)))
        } catch (t: Throwable) {
            null
        }
    }

    suspend fun getCurrentWifiInfo(): WifiInfo? {
        val currentWifiInfo = try {
            // Exceptions from wifiInfoSource become null without a report.
            wifiInfoSource.currentWifiInfo()
        } catch (t: Throwable) {
            null
        }

        // A missing SSID or the placeholder SSID triggers an explicit Wi-Fi network request
        return if (currentWifiInfo?.ssid == null || currentWifiInfo.ssid == "\"${lazyHomeSsid.value}\"") {
            // If the request also yields null, the original info is kept, so a null SSID can still
            // be returned. The comparison wraps the value in double quotes because WifiInfo
            // reports a UTF-8 SSID in quotes.
            requestWifiNetwork() ?: currentWifiInfo
        } else {
            currentWifiInfo
        }
    }

    /**
     * For example, TYPE_WIFI with one connected Wi-Fi entry gives true. A null manager or null
     * array gives an empty list and false. Unlike getActiveNetworkCapabilities, a failed cast here
     * is caught and gives false.
     */
    fun hasNetworkOfType(type: Int) = try {
        val connectivityWrapper = this.connectivityWrapper as ConnectivityHelper
        @Suppress("DEPRECATION")
        (connectivityWrapper.connectivityManager?.allNetworkInfo?.filterNotNull() ?: emptyList<NetworkInfo>())
            .any { it.isConnected && it.type == type }
    } catch (t: Throwable) {
        ErrorReporter.report(t)
        false
    }
}
