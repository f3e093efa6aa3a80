/*
 * Finds the newest location-cell row inside a time window for one subscription, cell id and
 * geohash. Only SQLException is caught, logged and turned into null; any other exception reaches
 * the caller.
 */
package com.zalrobex.sdk.core.repository.sqlite.sdk.datasource

import android.content.Context
import com.zalrobex.sdk.core.repository.sqlite.sdk.model.LocationCellEntity
import com.zalrobex.utils.logger.Logger
import com.zalrobex.weplansdk.SdkSubscription
import java.sql.SQLException

internal class OrmLiteLocationCellDataSource(context: Context) : SyncableEventDataSource.LocationCell(context) {
    override fun getLatest(
        subscriptionInfo: SdkSubscription,
        dateInMillisStart: Long,
        dateInMillisEnd: Long,
        cellId: Long,
        geohash: String
    ): LocationCellEntity? {
        // Sorting by timestamp descending with limit 1 makes the single row the latest one in the
        // inclusive range; an empty result becomes null through firstOrNull.
        return try {
            dao.queryBuilder()
                .limit(1)
                .orderBy("timestamp", false)
                .where()
                .between(
                    "timestamp",
                    dateInMillisStart,
                    dateInMillisEnd
                )
                .and()
                .eq("subscription_id", subscriptionInfo.subscriptionId)
                .and()
                .eq("cell_id", cellId)
                .and()
                .eq("geohash", geohash)
                .apply {
                    // Logs the generated SQL before the query runs, and the dates of the returned
                    // rows after it.
                    Logger.info("Query: $statement")
                }
                .query()
                .apply { Logger.info("Query Result: ${map { it.date }}") }
                .firstOrNull()
        } catch (e: SQLException) {
            Logger.error(e,"Error getting unsent LocationCellEntity list")
            null
        }
    }
}
