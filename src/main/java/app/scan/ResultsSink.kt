/*
 * Writes a batch of scan events through the owner's store DAO.
 */
package app.scan

import app.model.ScanEvent

internal class ResultsSink(
    private val owner: ScanController,
) {
    suspend operator fun invoke(items: List<ScanEvent>) {
        owner.store.database.dao.insert(items)
    }
}
