package app.token

import app.location3.PreferenceStore

import k7.AttestationResult

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

/**
 * Periodically fetches the attestation result while the scope is active; a limited or
 * all-zero id clears the stored keys, any other result is published.
 */
suspend fun CoroutineScope.runAttestationRefresh(repository: AttestationRepository) {
    while (isActive) {
        // While a reset is pending, the stop check is skipped so the loop keeps fetching.
        val stopped = if (repository.pendingReset) false else repository.isStopped()
        if (stopped) {
            return
        }
        // Any failure is swallowed and handled exactly like getting no result.
        val result: AttestationResult? = runCatching { repository.client.bindAndFetch() }.getOrNull()
        if (result != null && (result.isLimited || result.id == AttestationRepository.zeroId.value as String)) {
            repository.current = null
            // Both keys are removed inside one locked section with synchronous commits. Other
            // holders of the lock never see only one of them gone.
            synchronized(AttestationRepository.lock) {
                val store = repository.store as PreferenceStore
                store.prefs.edit().remove(store.primaryKey()).commit()
                val store2 = repository.store as PreferenceStore
                store2.prefs.edit().remove(store2.secondaryKey.value as String).commit()
            }
        } else if (result != null) {
            // The pending flag is cleared only once a usable result has arrived.
            if (repository.pendingReset) {
                repository.updatePendingReset(false)
            }
            repository.current = result
            repository.publish(result)
        }
        // Retry quickly while no id is known, otherwise wait much longer.
        delay(if (result?.id == null) 199L else 327505L)
    }
}
