/*
 * Reads the ping row with the newest timestamp, and returns null when the table is empty or the
 * query throws a SQLException, which is logged.
 */
package com.zalrobex.sdk.core.repository.sqlite.sdk.datasource

import android.content.Context
import com.zalrobex.sdk.core.repository.sqlite.sdk.model.PingEntity
import com.zalrobex.utils.logger.Logger
import java.sql.SQLException

internal class OrmLitePingDataSource(context: Context) : SyncableEventDataSource.Ping(context) {
    override fun getLast(): PingEntity? {
        val entityList: List<PingEntity>
        try {
            entityList = dao.queryBuilder()
                .limit(1)
                .orderBy("timestamp", false)
                .query()
        } catch (e: SQLException) {
            Logger.error(e, "Error getting unsent Ping list")
            return null
        }

        return entityList.firstOrNull()
    }
}
