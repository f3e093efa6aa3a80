/*
 * Returns the latest Wi-Fi scan results, or an empty list when location or Wi-Fi-state permission
 * is missing.
 */
package app.scan

import android.Manifest
import android.net.wifi.ScanResult
import app.util.ScanResultMapper

internal class WifiScanResultsFetcher(
    private val owner: ScanProvider,
) {
    suspend operator fun invoke(): List<ScanResult> {
        if (!PermissionUtils.hasPermission(owner.context, Manifest.permission.ACCESS_FINE_LOCATION) ||
            !PermissionUtils.hasPermission(owner.context, Manifest.permission.ACCESS_WIFI_STATE)
        ) {
            return emptyList()
        }
        // An empty list is returned if the WifiManager is absent, the results are null, or reading
        // them throws.
        return runCatching { ScanResultMapper.wifiManager(owner.context)?.scanResults }.getOrNull() ?: emptyList()
    }
}
