/*
 * Stores and looks up WifiProvider records as WifiProviderEntity rows through an ORMLite DAO,
 * acting as the WifiProviderRepository. Each lookup orders by _id descending and takes the first
 * match, so the newest row wins when several rows share a BSSID or IP. Every SQLException is
 * caught and logged, and the call then returns an empty list, null, or nothing, so database
 * failures never reach callers.
 */
package com.zalrobex.sdk.core.repository.sqlite.sdk.datasource

import android.content.Context
import com.zalrobex.sdk.core.repository.sqlite.sdk.SdkDataOrmLiteBasicDataSource
import com.zalrobex.sdk.core.repository.sqlite.sdk.model.WifiProviderEntity
import com.zalrobex.utils.date.WeplanDateUtils
import com.zalrobex.utils.logger.Logger
import com.zalrobex.weplansdk.WifiProvider
import com.zalrobex.weplansdk.WifiProviderRepository
import java.sql.SQLException

internal class SqliteWifiProviderDataSource(context: Context) :
    SdkDataOrmLiteBasicDataSource<WifiProviderEntity>(
        context,
        WifiProviderEntity::class.java
    ),
    WifiProviderRepository {

    /**
     * Returns every stored provider, newest first by _id; if the query throws, the error is logged
     * and an empty list comes back instead.
     */
    fun getAll(): List<WifiProvider> {
        return try {
            dao.run {
                queryBuilder().orderBy("_id", false).query()
            }
        } catch (ex: SQLException) {
            Logger.Log.error(ex, "Error getting $typeParameterClass")
            emptyList()
        }
    }

    /**
     * Matches wifi_bssid exactly and returns only the newest matching row; null means either no
     * match or a failed query, and callers cannot tell which.
     */
    override fun getByBssid(bssid: String): WifiProvider? {

        return try {
            dao.run {
                queryBuilder().orderBy("_id", false)
                    .where()
                    .eq("wifi_bssid", bssid)
                    .queryForFirst()
            }
        } catch (ex: SQLException) {
            Logger.Log.error(ex, "Error getting $typeParameterClass by bssid: $bssid")
            null
        }

    }

    override fun save(data: WifiProvider) {
        // A fresh WifiProviderEntity is built for each save and filled from the domain object by
        // invoke before saveRaw from the base class writes it.
        saveRaw(WifiProviderEntity().invoke(data))
    }

    override fun deleteAll() {
        try {
            dao.deleteBuilder().delete()
        } catch (ex: SQLException) {
            Logger.Log.error(ex, "Error in deleteAll")
        }
    }

    /**
     * Deletes a row only when both conditions hold: its wifi_bssid equals the fixed value
     * 02:00:00:00:00:00 and its expires_at is below the current time in millis. Rows with any
     * other BSSID are kept whatever their expiry.
     */
    override fun deleteExpired() {
        try {
            dao.deleteBuilder().apply {
                where()
                    .eq("wifi_bssid", "02:00:00:00:00:00")
                    .and()
                    .lt("expires_at", WeplanDateUtils.nowMillis())
            }.delete()
        } catch (ex: SQLException) {
            Logger.Log.error(ex, "Error in deleteExpired")
        }
    }

    /**
     * Searches only rows with the fixed BSSID 02:00:00:00:00:00 whose private_ip equals ip; of
     * several such rows, the one with the highest _id is returned.
     */
    override fun getUnknownWifiProviderByIp(ip: String): WifiProvider? {
        return try {
            dao.queryBuilder().orderBy("_id", false)
                .where()
                .eq("private_ip", ip)
                .and()
                .eq("wifi_bssid", "02:00:00:00:00:00")
                .queryForFirst()
        } catch (ex: SQLException) {
            Logger.Log.error(ex, "Error getting $typeParameterClass by ip: $ip")
            null
        }
    }
}
