/*
 * Stores location groups per subscription and serves them in id-ordered batches filtered by start
 * timestamp. It deletes them by entity or by raw id, and returns the group with the latest start.
 * Failed queries are logged and give an empty list or null.
 */
package com.zalrobex.sdk.core.repository.sqlite.sdk.datasource

import android.content.Context
import com.zalrobex.sdk.core.repository.sqlite.sdk.SdkDataOrmLiteBasicDataSource
import com.zalrobex.sdk.core.repository.sqlite.sdk.model.LocationGroupEntity
import com.zalrobex.utils.logger.Logger
import com.zalrobex.weplansdk.LocationGroupDataSource
import com.zalrobex.weplansdk.LocationGroup
import com.zalrobex.weplansdk.SdkSubscription
import java.sql.SQLException

internal class SqlLocationGroupDataSource(context: Context) :
    SdkDataOrmLiteBasicDataSource<LocationGroupEntity>(context, LocationGroupEntity::class.java),
    LocationGroupDataSource {

    override fun save(readable: LocationGroup, subscriptionInfo: SdkSubscription) {
        // Builds the entity through its invoke operator from the subscription id and the group,
        // then stores it directly.
        saveRaw(LocationGroupEntity()(subscriptionInfo.subscriptionId, readable))
    }

    override fun deleteData(data: List<LocationGroupEntity>): Int {
        return deleteBatch(data.map { it.id })
    }

    /**
     * Takes ids directly, so callers that hold only ids need not load the entities.
     */
    override fun deleteById(idList: List<Int>): Int {
        return deleteBatch(idList)
    }

    override fun getData(startDateInMillis: Long, endDateInMillis: Long, batch: Long): List<LocationGroupEntity> {
        val entityList: List<LocationGroupEntity>
        try {
            // The timestamp_start range includes both ends; ascending _id with limit batch gives
            // at most batch rows, earliest insertions first.
            entityList = dao.queryBuilder()
                .limit(batch)
                .orderBy("_id", true)
                .where()
                .between("timestamp_start", startDateInMillis, endDateInMillis)
                .query()
        } catch (e: SQLException) {
            Logger.error(e, "Error getting unsent LocationGroupEntity list")
            return emptyList()
        }

        return entityList
    }

    override fun getLast(): LocationGroupEntity? {
        return try {
            // Descending timestamp_start with limit 1; both an empty table and the empty list from
            // an error end up as null.
            dao.queryBuilder()
                .limit(1)
                .orderBy("timestamp_start", false)
                .query()
        } catch (e: SQLException) {
            Logger.error(e, "Error getting unsent LocationGroup list")
            emptyList()
        }.let { if (it.isNotEmpty()) it[0] else null }
    }
}
