/*
 * Emits Wi-Fi scan results from the owner's latest cached scan or, when there is none and
 * CHANGE_WIFI_STATE is granted, from scan-results broadcasts. The live path registers an
 * ActionBroadcastReceiver inside a callbackFlow and forwards its batches until the flow closes.
 * With no cache and no permission, nothing is emitted.
 */
package app.scan

import android.Manifest
import android.content.IntentFilter
import android.net.wifi.WifiManager
import app.db.dao.ProviderHolder
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.sync.Mutex

class WifiScanCoroutine(
    private val owner: ScanProvider,
    private val settings: ProviderHolder,
    private val maxAge: Long,
) {
    suspend operator fun invoke(collector: FlowCollector<List<app.model.ScanResult>>) {
        val cached = owner.fetchLatestScan()
        if (cached != null) {
            val scanResults = cached.results
            val scanTimestamp = cached.timestamp
            // runCatching wraps the whole map, so one failing result discards the entire batch.
            val results = runCatching {
                scanResults.map { result ->
                    settings.javaClass
                    ScanResultConverter.fromWifiResult(
                        result,
                        owner.dispatcher.javaClass.let { System.currentTimeMillis() },
                        owner.settings.c,
                        scanTimestamp,
                        true,
                        System.currentTimeMillis(),
                        owner.settings.d,
                    )
                }
            }
            // A conversion failure is reported and leaves an empty list, which is not emitted.
            results.exceptionOrNull()?.let(ErrorReporter::report)
            val collection = results.getOrNull() ?: emptyList()
            if (collection.isNotEmpty()) collector.emit(collection)
        } else if (PermissionUtils.hasPermission(
                owner.context,
                Manifest.permission.CHANGE_WIFI_STATE,
            )
        ) {
            val flow = callbackFlow<List<app.model.ScanResult>> {
                // Each flow gets its own Mutex, so mapping is serialized only within this
                // receiver.
                val receiver = ActionBroadcastReceiver(
                    WifiManager.SCAN_RESULTS_AVAILABLE_ACTION,
                    owner,
                    this,
                    Mutex(),
                    ScanResultsMapper(owner, settings, maxAge),
                )
                // A registration failure closes the flow with that error instead of throwing from
                // the producer block.
                runCatching {
                    PermissionUtils.registerReceiver(owner.context, receiver, IntentFilter(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION))
                    owner.collector()
                    owner.javaClass
                }.exceptionOrNull()?.let { error -> close(error) }
                // Unregistering a receiver that was never registered or was already removed
                // throws, so those exceptions are ignored.
                awaitClose {
                    try {
                        owner.context.unregisterReceiver(receiver)
                    } catch (_: IllegalStateException) {
                    } catch (_: IllegalArgumentException) {
                    }
                }
            }
            // Suspends until the callback flow closes or the collector is cancelled.
            collector.emitAll(flow)
        }
    }
}
