/*
 * Requests a Wi-Fi scan when the CHANGE_WIFI_STATE permission is granted and Wi-Fi scanning is
 * enabled in settings.
 */
package app.scan

import android.Manifest
import app.model.WifiScanType
import app.util.ScanResultMapper

internal class StartWifiScanAction(
    private val owner: ScanProvider,
) : () -> Unit {
    override fun invoke() {
        // Any failure here is caught and dropped without being reported.
        runCatching {
            if (PermissionUtils.hasPermission(owner.context, Manifest.permission.CHANGE_WIFI_STATE) &&
                WifiScanType in owner.settings.types
            ) {
                ScanResultMapper.wifiManager(owner.context)?.startScan()
            }
        }
    }
}
