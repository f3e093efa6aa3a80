/*
 * Stores Wi-Fi scan snapshots tagged with a subscription id and serves them in id-ordered batches
 * by timestamp. It deletes them by entity or by id, and returns the snapshot with the newest
 * timestamp. Failed queries are logged and give an empty list or null.
 */
package com.zalrobex.sdk.core.repository.sqlite.sdk.datasource

import android.content.Context
import com.zalrobex.sdk.core.repository.sqlite.sdk.SdkDataOrmLiteBasicDataSource
import com.zalrobex.sdk.core.repository.sqlite.sdk.model.ScanWifiSnapshotEntity
import com.zalrobex.utils.logger.Logger
import com.zalrobex.weplansdk.ScanWifiSnapshot
import com.zalrobex.weplansdk.ScanWifiSnapshotDataSource
import com.zalrobex.weplansdk.SdkSubscription
import java.sql.SQLException

internal class SqlWifiScanSnapshotDataSource(context: Context) :
    SdkDataOrmLiteBasicDataSource<ScanWifiSnapshotEntity>(
        context,
        ScanWifiSnapshotEntity::class.java
    ), ScanWifiSnapshotDataSource {

    override fun save(readable: ScanWifiSnapshot, subscriptionInfo: SdkSubscription) {
        // Builds the entity through its invoke operator from the subscription id and the snapshot,
        // then stores it with saveRaw.
        saveRaw(ScanWifiSnapshotEntity()(subscriptionInfo.subscriptionId, readable))
    }

    override fun deleteData(data: List<ScanWifiSnapshotEntity>): Int {
        return deleteBatch(data.map { it.id })
    }

    override fun deleteById(idList: List<Int>): Int {
        return deleteBatch(idList)
    }

    override fun getData(startDateInMillis: Long, endDateInMillis: Long, batch: Long): List<ScanWifiSnapshotEntity> {
        val entityList: List<ScanWifiSnapshotEntity>
        try {
            // Returns at most batch rows whose timestamp lies in the inclusive range, in ascending
            // _id order; for example, batch 50 over one day's window returns that day's first 50
            // inserted rows.
            entityList = dao.queryBuilder()
                .limit(batch)
                .orderBy("_id", true)
                .where()
                .between("timestamp", startDateInMillis, endDateInMillis)
                .query()
        } catch (e: SQLException) {
            Logger.error(e, "Error getting unsent ScanWifiSnapshotEntity list")
            return emptyList()
        }

        return entityList
    }

    override fun getLast(): ScanWifiSnapshotEntity? {
        return try {
            // Newest timestamp first with limit 1; both an empty table and a SQLException end up
            // as null.
            dao.queryBuilder()
                .limit(1)
                .orderBy("timestamp", false)
                .query()
        } catch (e: SQLException) {
            Logger.error(e, "Error getting unsent ScanWifiSnapshot list")
            emptyList()
        }.let { if (it.isNotEmpty()) it[0] else null }
    }
}
