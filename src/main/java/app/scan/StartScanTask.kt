/*
 * Starts a BLE scan whose callback turns results into ScanEvents for the given r_2. It then
 * suspends in AwaitCallbackAction with a StopScanTask holding the same scanner and callback.
 */
package app.scan

import android.bluetooth.le.ScanSettings
import app.db.dao.ProviderHolder
import app.flow.AwaitCallbackAction
import app.model.ScanEvent
import s8.r_2
import z8.c_2

class StartScanTask(
    private val scanContext: ScanProvider,
    private val resultFilter: ProviderHolder,
    private val delayMillis: Long
) {

    suspend fun run(scope: r_2<List<ScanEvent>>) {
        val lock = c_2.b(false, 1, null)
        val callback = ScanCallbackImpl(
            collector = scope,
            scanContext = scanContext,
            lock = lock,
            scanFilter = resultFilter,
            timeoutMillis = delayMillis,
        )
        val adapter = BluetoothAdapterHolder.adapter.value
        // With no adapter the scanner is null and startScan is skipped.
        val scanner = adapter?.bluetoothLeScanner
        val settings = ScanSettings.Builder().apply {
            // Without lowPowerScan the builder keeps its default scan mode.
            if (scanContext.settings.lowPowerScan) setScanMode(ScanSettings.SCAN_MODE_LOW_POWER)
        }.build()

        // A throwing startScan is handed to scope.z instead of propagating.
        runCatching {
            scanner?.startScan(null, settings, callback)
        }.onFailure { scope.z(it) }

        AwaitCallbackAction.await(scope, StopScanTask(scanner, callback))
    }
}
