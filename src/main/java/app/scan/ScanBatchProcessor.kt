/*
 * Turns a batch of BLE scan results into ScanEvents and passes them to the collector's q as one
 * list. Each result is built between calls c and d on a_2, with the batch start as base time, the
 * current time as last occurrence and the provider from the ProviderHolder. Results that throw
 * SecurityException or build to null are left out.
 */
package app.scan

import android.bluetooth.le.ScanResult
import app.db.dao.ProviderEntry
import app.db.dao.ProviderHolder
import app.model.ScanEvent
import s8.r_2
import z8.a_2

class ScanBatchProcessor(
    private val scanContext: ScanProvider,
    private val scanResults: List<ScanResult>,
    private val collector: r_2<List<ScanEvent>>,
    private val mutex: a_2,
    private val scanFilter: ProviderHolder,
    private val timeoutMillis: Long
) {

    suspend fun process() {
        // Read once, so every entry in the batch shares the same base time.
        val batchStart = System.currentTimeMillis()
        val events = mutableListOf<ScanEvent>()
        scanResults.forEach { result ->
            mutex.c(null)
            // A result that fails with a SecurityException is skipped.
            val entry = try {
                val maxStored = scanContext.settings.maxOfStored
                val lastOccurrenceAt = System.currentTimeMillis()
                val providerInfo = scanFilter.let {
                    ProviderEntry(provider = it.provider, null)
                }
                result.buildEntry(
                    baseMillis = batchStart,
                    maxOfStored = maxStored,
                    doNotSkipDuplicates = true,
                    vendorKey = "hill",
                    providerInfo = providerInfo,
                    lastOccurrenceAt = lastOccurrenceAt,
                    timeoutMillis = timeoutMillis
                )
            } catch (e: SecurityException) {
                null
            } finally {
                // In finally, so d follows c even when building throws.
                mutex.d(null)
            }
            entry?.let(events::add)
        }

        // An empty batch never calls q, so no empty list is emitted.
        if (events.isNotEmpty()) {
            collector.q(events)
        }
    }
}
