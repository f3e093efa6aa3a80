/*
 * Keeps aggregated cell snapshots keyed by subscription, aggregation timestamp, granularity and
 * cell key. createCellData builds an unsaved entity, and getCellData finds the existing row for
 * the same bucket. update stores changes through saveRaw, while getData and deleteData page
 * through rows and remove them by id.
 */
package com.zalrobex.sdk.core.repository.sqlite.sdk.datasource

import android.content.Context
import com.zalrobex.sdk.core.repository.sqlite.sdk.SdkDataOrmLiteBasicDataSource
import com.zalrobex.sdk.core.repository.sqlite.sdk.model.CellDataEntity
import com.zalrobex.utils.date.WeplanDate
import com.zalrobex.utils.logger.Logger
import com.zalrobex.weplansdk.CellDataDataSource
import com.zalrobex.weplansdk.CellSnapshot
import com.zalrobex.weplansdk.SdkSubscription
import java.sql.SQLException

internal class SqlCellDataDataSource(context: Context) : SdkDataOrmLiteBasicDataSource<CellDataEntity>(context, CellDataEntity::class.java), CellDataDataSource {

    override fun createCellData(
        aggregatedCell: CellSnapshot,
        snapshotDate: WeplanDate,
        snapshotGranularity: Int,
        subscriptionInfo: SdkSubscription
    ): CellDataEntity {
        // The entity is not saved here; callers store it with update.
        return CellDataEntity()
            .apply {
                setAggregationInfo(snapshotDate, snapshotGranularity)
                setCommonInfo(subscriptionInfo.subscriptionId, aggregatedCell)
                setCustomData(aggregatedCell)
            }
    }

    override fun getCellData(
        date: Long,
        granularity: Int,
        cell: CellSnapshot,
        subscriptionInfo: SdkSubscription
    ): CellDataEntity? {
        return try {
            // All five columns must match, so rows whose sdk_version holds any value other than
            // the fixed one are never returned.
            dao.queryBuilder()
                .where()
                .eq(
                    "subscription_id",
                    subscriptionInfo.subscriptionId
                )
                .and()
                .eq(
                    "sdk_version",
                    387 // Current SDK version code
                )
                .and()
                .eq(
                    "aggregation_timestamp",
                    date
                )
                .and()
                .eq(
                    "granularity",
                    granularity
                )
                .and()
                .eq(
                    "key",
                    cell.key
                )
                .queryForFirst()
        } catch (e: SQLException) {
            Logger.error(e, "Error getting CellData")
            null
        }
    }

    override fun update(cellData: CellDataEntity) {
        saveRaw(cellData)
    }

    override fun deleteData(data: List<CellDataEntity>): Int {
        // Returns the count that deleteBatch reports for these ids.
        return deleteBatch(data.map { it.id })
    }

    override fun getData(startDateInMillis: Long, endDateInMillis: Long, batch: Long): List<CellDataEntity> {
        val entityList: List<CellDataEntity>
        try {
            // Ascending _id with limit batch returns the earliest-inserted rows first; with batch
            // 100 it gives at most 100 rows in the inclusive range, and once those are deleted the
            // same call returns the next ones.
            entityList = dao.queryBuilder()
                .limit(batch)
                .orderBy("_id", true)
                .where()
                .between("aggregation_timestamp", startDateInMillis, endDateInMillis)
                .query()
        } catch (e: SQLException) {
            Logger.error(e, "Error getting unsent CellData list")
            // To the caller, a failed query looks like an empty batch.
            return emptyList()
        }

        return entityList
    }
}
