/*
 * Reads the provider's Wi-Fi scan results and turns each one into a ScanEvent marked connectable.
 * Timing, cache and filter values come from the provider's settings and this mapper's start time.
 */
package app.scan

import android.content.Intent
import app.db.dao.ProviderHolder
import app.model.ScanEvent

internal class ScanResultsMapper(
    private val receiver: ScanProvider,
    private val mapper: ProviderHolder,
    private val startTime: Long,
) {
    suspend operator fun invoke(intent: Intent, now: Long): List<ScanEvent> {
        val results = receiver.scanRequest()
        // Every event takes the current wall-clock time as timestamp, while startTime is passed as
        // txPower.
        return results.map { result ->
            ScanResultConverter.fromWifiResult(
                result = result,
                timestamp = System.currentTimeMillis(),
                scanTime = now,
                offset = receiver.settings.cacheMs,
                txPower = startTime,
                connectable = true,
                addressTypeFilter = receiver.settings.filterEnabled,
            )
        }
    }
}
