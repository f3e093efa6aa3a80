/*
 * Stops the scan tied to the given callback; a null scanner does nothing.
 */
package app.scan

import android.bluetooth.le.BluetoothLeScanner

class StopScanTask(
    private val scanner: BluetoothLeScanner?,
    private val callback: ScanCallbackImpl,
) : () -> Unit {
    override fun invoke() {
        scanner?.stopScan(callback)
    }
}
