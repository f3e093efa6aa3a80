/*
 * Converts three kinds of raw scan output into ScanEvent rows: BLE ScanResults, classic discovery
 * broadcast Intents, and Wi-Fi ScanResults. Each builder copies the caller's timing, tx power and
 * connectable values into the event. Each one fills name and address from whatever source is
 * available. The BLE and Intent builders return null when no device can be read. The Wi-Fi builder
 * always produces an event.
 */
package app.scan

import android.bluetooth.BluetoothDevice
import android.bluetooth.le.ScanResult
import android.content.Intent
import app.ble.BleScanResults
import app.db.dao.NameResolver
import app.model.ScanEvent
import app.util.ScanRecordParser
import app.util.ScanResultMapper

internal object ScanResultConverter {
    /**
     * The caller supplies the category, and nameResolver derives deviceId from the scan record,
     * which may be null.
     */
    suspend fun buildEntry(
        result: ScanResult,
        scanTime: Long,
        offset: Long,
        txPower: Long?,
        connectable: Boolean,
        category: String,
        nameResolver: NameResolver,
        timestamp: Long,
    ): ScanEvent? {
        // A result without a device yields no event.
        val device = BleScanResults.device(result) ?: return null
        val scanRecord = BleScanResults.record(result)
        // Address falls back to the name parsed from the scan record. Timestamp falls back to
        // scanTime when the result carries none.
        return ScanEvent(
            name = BluetoothAdapterHolder.getDeviceName(device),
            address = BluetoothAdapterHolder.getAddress(device)
                ?: scanRecord?.let { ScanRecordParser.deviceName(it) },
            rssi = BleScanResults.rssi(result),
            type = category,
            providerId = txPower,
            timestamp = BleScanResults.timestamp(result) ?: scanTime,
            offset = timestamp,
            depthMeters = offset,
            displayShortName = connectable,
            deviceId = nameResolver(scanRecord),
        )
    }

    // LE-only and dual-mode devices are reported as "hill".
    private fun classifyDevice(
        device: BluetoothDevice,
    ): String =
        if (BluetoothAdapterHolder.getDeviceClass(device) == BluetoothDevice.DEVICE_TYPE_LE ||
            BluetoothAdapterHolder.getDeviceClass(device) == BluetoothDevice.DEVICE_TYPE_DUAL
        ) {
            "hill"
        } else {
            "hillock"
        }

    /**
     * Builds an event from a discovery broadcast. Type comes from classifyDevice, and deviceId is
     * always null.
     */
    fun fromIntent(
        intent: Intent,
        scanTime: Long,
        offset: Long,
        connectable: Boolean,
        txPower: Long?,
        timestamp: Long,
    ): ScanEvent? {
        val device = BluetoothAdapterHolder.getDevice(intent) ?: return null
        // Short.MAX_VALUE is the default when the extra is read, so reading it back means no
        // usable value. For example, an absent extra or a stored Short.MAX_VALUE both give a null
        // rssi, and any exception also gives null.
        val rssi = runCatching {
            if (intent.hasExtra(BluetoothDevice.EXTRA_RSSI)) {
                val raw = intent.getShortExtra(BluetoothDevice.EXTRA_RSSI, Short.MAX_VALUE)
                if (raw != Short.MAX_VALUE) raw else null
            } else {
                null
            }
        }.getOrNull()?.toInt()
        // The broadcast's name extra takes priority over the adapter-reported address.
        val extraName = if (intent.hasExtra(BluetoothDevice.EXTRA_NAME)) {
            intent.getStringExtra(BluetoothDevice.EXTRA_NAME)
        } else {
            null
        }
        return ScanEvent(
            name = BluetoothAdapterHolder.getDeviceName(device),
            address = extraName ?: BluetoothAdapterHolder.getAddress(device),
            rssi = rssi,
            type = classifyDevice(device),
            providerId = txPower,
            timestamp = scanTime,
            offset = timestamp,
            depthMeters = offset,
            displayShortName = connectable,
            deviceId = null,
        )
    }

    /**
     * The BSSID and SSID reads are each wrapped so that a failure leaves that field null rather
     * than aborting the conversion.
     */
    fun fromWifiResult(
        result: android.net.wifi.ScanResult,
        scanTime: Long,
        offset: Long,
        txPower: Long?,
        connectable: Boolean,
        timestamp: Long,
        addressTypeFilter: Boolean,
    ): ScanEvent =
        ScanEvent(
            // The BSSID is left out while the filter is on.
            name = if (addressTypeFilter) null else runCatching { result.BSSID }.getOrNull(),
            address = runCatching { result.SSID }.getOrNull(),
            rssi = result.level,
            type = "home_screen_widget",
            providerId = txPower,
            timestamp = ScanResultMapper.timestampOf(result) ?: scanTime,
            offset = timestamp,
            depthMeters = offset,
            displayShortName = connectable,
            deviceId = null,
        )
}
