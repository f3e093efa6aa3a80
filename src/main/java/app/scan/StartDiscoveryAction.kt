/*
 * Starts classic Bluetooth discovery, but only if the Bluetooth scan type is enabled in settings
 * and the adapter is on.
 */
package app.scan

import app.model.BluetoothScanType

internal class StartDiscoveryAction(
    private val owner: ScanProvider,
) : () -> Unit {
    override fun invoke() {
        owner.settings.takeIf { BluetoothScanType in it.types }
            ?.let {
                runCatching {
                    // An absent or disabled adapter skips discovery. Thrown errors are reported.
                    if (BluetoothAdapterHolder.adapter.value?.isEnabled == true) {
                        BluetoothAdapterHolder.adapter.value?.startDiscovery()
                    }
                }.onFailure { error -> ErrorReporter.report(error) }
            }
    }
}
