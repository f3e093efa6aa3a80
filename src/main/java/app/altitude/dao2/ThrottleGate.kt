/*
 * Remembers the largest timestamp seen for each composite key and uses it to sort incoming
 * records. recordAll groups records by key and stores each group's largest timestamp. partition
 * asks isStale for each record and compares that record's timestamp with the stored one. All
 * access to lastSeen goes through mutex.
 */
package app.altitude.dao2

import collision.CollisionDetection
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import selectors.RecordKeySelector

class ThrottleGate(
    private val keySelector: (app.sync.BaseRecord) -> String,
    private val timestampSelector: (app.sync.BaseRecord) -> Long,
) {
    /**
     * The timestamp comes from ItemIdSelector, which is item.timestamp().
     */
    constructor(keySelector: RecordKeySelector) : this(keySelector, ItemIdSelector)

    private val lastSeen = LinkedHashMap<String, Long>()
    private val mutex = Mutex()
    private val timestampLookup: (app.sync.BaseRecord?) -> Long? = { it?.let { timestampSelector(it) } }

    // Returns null when the key has never been recorded.
    suspend fun isStale(apiKey: String, apiHost: CollisionDetection, endpoint: String, serverTs: Long, staleAfter: Long): Boolean? {
        val k = this.keyOf(apiKey, apiHost, endpoint)
        val last = mutex.withLock { lastSeen[k] }
        // The gap is absolute. With 100 stored, a serverTs of 40 and a staleAfter of 50, the gap
        // is 60, which is at least 50, so the result is true.
        return last?.let { kotlin.math.abs(it - serverTs) >= staleAfter }
    }

    suspend fun partition(items: List<app.sync.BaseRecord>, staleAfter: Long): Pair<List<app.sync.BaseRecord>, List<app.sync.BaseRecord>> {
        val stale = ArrayList<app.sync.BaseRecord>()
        val fresh = ArrayList<app.sync.BaseRecord>()
        for (item in items) {
            val ak = item.apiKey()
            val ah = item.apiHost()
            val sid = timestampSelector(item)
            val key = keySelector(item)
            // The selected key is passed as endpoint. Each call takes the lock separately, so
            // records added by recordAll during the loop can affect later items.
            var shouldRefresh = this.isStale(ak, ah, key, sid, staleAfter)
            // Unknown keys go to the second list, stale ones to the first, the rest are skipped.
            when (shouldRefresh) {
                null -> fresh.add(item)
                true -> stale.add(item)
                false -> Unit
            }
        }
        return Pair(stale, fresh)
    }

    suspend fun recordAll(items: List<app.sync.BaseRecord>) {
        if (items.isEmpty()) return
        val updates = mutableMapOf<String, MutableList<app.sync.BaseRecord>>()
        for (item in items) {
            val ak = item.apiKey()
            val ah = item.apiHost()
            val key = keySelector(item)
            updates.getOrPut(keyOf(ak, ah, key)) { mutableListOf() }.add(item)
        }
        // Groups are never empty because each one is created with an item. So timestampLookup
        // yields null only if the selector's maximum item is null.
        val results = updates.map { (k, list) ->
            k to timestampLookup(list.maxByOrNull { timestampSelector(it) })
        }
        results.associate { (k, ts) -> k to ts }.forEach { (k, ts) ->
            if (ts != null) {
                mutex.withLock {
                    val cur = lastSeen[k]
                    // Stored values only grow. With 200 stored, a batch maximum of 150 is ignored.
                    if (cur == null || ts > cur) lastSeen[k] = ts
                }
            }
        }
    }

    /**
     * Joins apiKey, the host code and endpoint in that order. isStale and recordAll both build
     * keys here, so their keys match.
     */
    private fun keyOf(apiKey: String, apiHost: CollisionDetection, endpoint: String) = "$apiKey${apiHost.code()}$endpoint"
}
