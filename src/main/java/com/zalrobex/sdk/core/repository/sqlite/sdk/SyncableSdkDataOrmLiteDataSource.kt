/*
 * Adds a time-window read, a latest-row lookup and bulk deletion by row id for syncable entities,
 * on top of SdkDataOrmLiteBasicDataSource and its shared DAO.
 */
package com.zalrobex.sdk.core.repository.sqlite.sdk

import android.content.Context
import com.zalrobex.sdk.core.repository.sqlite.sdk.model.SyncableEntity
import com.zalrobex.utils.logger.Logger
import com.zalrobex.weplansdk.SdkSnapshot
import com.zalrobex.weplansdk.SyncableSdkDataSource
import java.sql.SQLException

abstract class SyncableSdkDataOrmLiteDataSource<RAW: SyncableEntity<SNAPSHOT>, SNAPSHOT: SdkSnapshot>(context: Context, classType: Class<RAW>) : SdkDataOrmLiteBasicDataSource<RAW>(context, classType),
    SyncableSdkDataSource<SNAPSHOT> {

    /**
     * Returns up to batchSize rows whose timestamp lies between startTime and endTime, both ends
     * included, ordered by ascending _id; for example, a batch size of 50 with 120 matching rows
     * returns the 50 lowest ids.
     */
    override fun getData(startTime: Long, endTime: Long, batchSize: Long): List<RAW> {
        return try {
            dao.queryBuilder()
                .limit(batchSize)
                .orderBy("_id", true)
                .where()
                .between("timestamp", startTime, endTime)
                .query()
        } catch (ex: SQLException) {
            Logger.Log.error(ex, "Error getting unsent $typeParameterClass list")
            // An error gives an empty list, which looks the same as having no data in the window.
            listOf()
        }
    }


    /**
     * The newest row is chosen by timestamp, not by _id.
     */
    override fun getLast(): RAW? {
        return try {
            dao.queryBuilder()
                .limit(1L)
                .orderBy("timestamp", false)
                .query()
                .firstOrNull()
        }catch (ex: SQLException) {
            Logger.Log.error(ex, "Error getting last $typeParameterClass")
            null
        }
    }

    override fun deleteData(data: List<RAW>): Int {
        // Each entity's rowId is used as its DAO id, and deleteBatch's count is passed on as the
        // result.
        val ids = data.map { it.rowId }
        return deleteBatch(ids)
    }

}
