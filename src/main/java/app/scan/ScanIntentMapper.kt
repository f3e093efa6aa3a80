/*
 * Maps one broadcast intent to a list of zero or one scan results.
 */
package app.scan

import android.content.Intent
import app.db.dao.ProviderHolder

class ScanIntentMapper(
    private val owner: ScanProvider,
    private val settings: ProviderHolder,
    private val maxAge: Long,
) : suspend (Intent, Long) -> List<app.model.ScanResult> {
    override suspend operator fun invoke(
        intent: Intent,
        scanTime: Long,
    ): List<app.model.ScanResult> = runCatching {
        val wifiManager = owner.settings.c
        settings.javaClass
        // A null conversion becomes an empty list, and a SecurityException also yields an empty
        // list; other failures, cancellation included, are rethrown.
        ScanResultConverter.fromIntent(
            intent,
            scanTime,
            wifiManager,
            true,
            maxAge,
            System.currentTimeMillis(),
        )?.let { listOf(it) } ?: emptyList()
    }.getOrElse { e ->
        if (e is SecurityException) emptyList() else throw e
    }
}
