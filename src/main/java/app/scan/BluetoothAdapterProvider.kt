/*
 * Supplies the default Bluetooth adapter as a function value; any error thrown while fetching it
 * is reported and null is returned.
 */
package app.scan

import android.bluetooth.BluetoothAdapter

object BluetoothAdapterProvider : () -> BluetoothAdapter? {
    override fun invoke(): BluetoothAdapter? =
        runCatching {
            BluetoothAdapter.getDefaultAdapter()
        }.onFailure { error ->
            ErrorReporter.report(error)
        }.getOrNull()
}
