/*
 * Inserts a batch of scan events through the DAO, adds the count the insert returns to a shared
 * counter, and adds every event's address to a shared set.
 */
package app.scan

import app.database.dao.ScanDao
import app.model.ScanEvent
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.atomic.AtomicInteger

internal class ResultsAccumulator(
    private val processor: ScanDao,
    private val counter: AtomicInteger,
    private val seen: CopyOnWriteArraySet<String>,
) {
    suspend operator fun invoke(items: List<ScanEvent>) {
        val amount = processor.insertAll(items)
        counter.addAndGet(amount)
        seen.addAll(items.map { it.address })
    }
}
