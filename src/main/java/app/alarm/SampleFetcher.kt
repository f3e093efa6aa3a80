/*
 * Refreshes by finding a usable local sample row, then issuing a remote query anchored at that
 * row's time. A recent in-range stored row is preferred, and a time-limited store query is the
 * fallback. Everything runs under an outer timeout, and a missing row or expiry becomes a Failure.
 */
package app.alarm

import android.content.Context
import app.cache.Failure
import app.cache.FetchResult
import app.lazy.SampleQueryRequest
import app.lazy.SyncPolicy
import app.location3.RequestParams
import app.scan.RemoteSampleClient
import app.scan.ScanSettings2
import app.trails.sync.Refreshable
import java.util.concurrent.TimeoutException
import kotlin.math.abs
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.withTimeoutOrNull

public class SampleFetcher(
    context: Context,
    private val store: LocalSampleStore,
    private val settings: ScanSettings2,
    config: SyncPolicy,
) : Refreshable {
    private val remoteClient = RemoteSampleClient(context, settings, config)

    // One entry per configured widget type key, in the configured order
    private val widgetKinds: List<WidgetKind> by lazy {
        buildList {
            for (type in SettingsReader.widgetTypes(settings)) {
                // Types matching none of the three keys add nothing.
                if (type == WidgetTypeKeys.key("hill")) add(HillScanType)
                if (type == WidgetTypeKeys.key("hillock")) add(HillockScanType)
                if (type == WidgetTypeKeys.key("home_screen_widget")) add(HomeScreenWidgetKind)
            }
        }
    }

    override suspend fun fetch(force: Boolean): FetchResult {
        // The outer limit is maxAgeMs scaled by 3.579 and truncated, so 10000 ms gives 35790 ms.
        val remoteTimeout = settings.maxAgeMs.times(3.579).toLong()
        val reading = withTimeoutOrNull(remoteTimeout) {
            val now = System.currentTimeMillis()
            val windowMs = settings.windowMs
            store.purge()
            var row = store.all()
                .filter {
                    val value = it.reading
                    // Keeps rows with a non-null reading in [0, 116) whose time lies within
                    // windowMs of now in either direction; the newest of these wins.
                    value != null && value >= 0.0f && value < 116.0f && abs(now - it.timeMs) < windowMs
                }
                .maxByOrNull { it.timeMs }
            if (row == null) {
                val started = System.currentTimeMillis()
                // The fallback query has its own staleMs limit. Flow errors are swallowed, and the
                // row from the first emitted list that is closest in time to started is used.
                row = withTimeoutOrNull(settings.staleMs) {
                    store.query(
                        RequestParams(
                            currentTimeMs = settings.retryDelayMs,
                            thresholdM = 0.0f,
                            maxSamples = settings.maxResults,
                            initialRetryDelayMs = settings.retryDelayMs,
                            maxRetries = 0,
                            labelCount = settings.retryCount,
                            timeoutLabel = null,
                        ),
                    ).catch { }.firstOrNull()?.minByOrNull { abs(it.timeMs - started) }
                }
            }
            if (row == null) {
                // Returning from the timeout block makes this the result, so it does not reach the
                // timeout branch.
                return@withTimeoutOrNull Failure(IllegalArgumentException())
            }
            // force narrows the widget list to HillScanType entries and sets includeAll.
            val request = SampleQueryRequest(
                widgetTypes = if (force) widgetKinds.filter { it == HillScanType } else widgetKinds,
                maxAgeMs = settings.maxAgeMs,
                recentCount = settings.cacheMs,
                currentTimeMs = row.timeMs,
                locations = SettingsReader.widgetTypes(settings),
                includeAll = force,
            )
            remoteClient.fetch(request)
        }
        // Expiry of the outer timeout yields null, which is reported as a TimeoutException
        // Failure.
        return reading ?: Failure(TimeoutException())
    }
}
