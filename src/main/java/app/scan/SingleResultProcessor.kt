/*
 * Builds one ScanEvent from a single scan result and passes it to the collector's q as a
 * one-element list. Building runs between c and d on the lock, with d in finally. The base time
 * and timeout come from the constructor, and the last occurrence is the current time.
 */
package app.scan

import android.bluetooth.le.ScanResult
import app.db.dao.ProviderEntry
import app.db.dao.ProviderHolder
import app.model.ScanEvent
import s8.r_2
import z8.a_2

class SingleResultProcessor(
    private val lock: a_2,
    private val scanResult: ScanResult,
    private val scanContext: ScanProvider,
    private val resultFilter: ProviderHolder,
    private val baseMillis: Long,
    private val delayMillis: Long,
    private val collector: r_2<List<ScanEvent>>
) {

    suspend fun process() {
        lock.c(null)
        // A result that fails with a SecurityException is skipped.
        val entry = try {
            val maxStored = scanContext.settings.maxOfStored
            val lastOccurrenceAt = System.currentTimeMillis()
            val providerInfo = resultFilter.let {
                ProviderEntry(it.provider, null)
            }
            scanResult.buildEntry(
                baseMillis = baseMillis,
                maxOfStored = maxStored,
                doNotSkipDuplicates = true,
                vendorKey = "hill",
                providerInfo = providerInfo,
                lastOccurrenceAt = lastOccurrenceAt,
                timeoutMillis = delayMillis
            )
        } catch (e: SecurityException) {
            null
        } finally {
            lock.d(null)
        } ?: return

        // Reached only with a built entry; a null result or a SecurityException returns before q.
        collector.q(listOf(entry))
    }
}
