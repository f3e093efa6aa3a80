/*
 * Stores per-KPI usage counters in an ORMLite table, one row per KPI name, connection type and
 * timestamp. Callers build an entity with create and look up existing rows with get or getPeriod.
 * They then add to the counters with addUsage or bring the analytics counters level with
 * updateAnalyticsUsage, and both of those save through saveRaw. Each read catches any exception,
 * logs it and returns null or an empty list, so a failed query looks the same as no data.
 */
package com.zalrobex.sdk.core.repository.sqlite.sdk.datasource

import android.content.Context
import com.zalrobex.sdk.core.repository.sqlite.sdk.SdkDataOrmLiteBasicDataSource
import com.zalrobex.sdk.core.repository.sqlite.sdk.model.KpiUsageEntity
import com.zalrobex.utils.date.WeplanDate
import com.zalrobex.utils.logger.Logger
import com.zalrobex.weplansdk.KpiUsageDataSource

internal class OrmLiteKpiUsageDataSource(context: Context) :
    SdkDataOrmLiteBasicDataSource<KpiUsageEntity>(context, KpiUsageEntity::class.java), KpiUsageDataSource {

    /**
     * Only builds the entity in memory; nothing is stored until addUsage or updateAnalyticsUsage
     * saves it.
     */
    override fun create(key: String, date: Long, connectionType: Int): KpiUsageEntity {
        return KpiUsageEntity().apply {
            initData(
                key,
                date,
                connectionType
            )
        }
    }

    /**
     * The timestamp must match exactly, so date has to be the same value the row was created with;
     * any other time on the same day finds nothing.
     */
    override fun get(key: String, connectionType: Int, date: Long): KpiUsageEntity? {
        return try {
            dao.queryBuilder()
                .where()
                .eq("kpi", key)
                .and()
                .eq("connection", connectionType)
                .and()
                .eq("timestamp", date)
                .queryForFirst()
        } catch (e: Exception) {
            Logger.error(e,"Error getting usage of $key of ${WeplanDate(date).toLocalDate()}")
            null
        }
    }

    /**
     * The timestamp range includes both ends, as SQL BETWEEN does.
     */
    override fun getPeriod(key: String, connectionType: Int, dateStart: Long, dateEnd: Long): List<KpiUsageEntity> {
        return try {
            dao.queryBuilder()
                .where()
                .eq("kpi", key)
                .and()
                .eq("connection", connectionType)
                .and()
                .between("timestamp", dateStart, dateEnd)
                .query()
        } catch (e: Exception) {
            Logger.error(e,"Error getting usage of ${key}}")
            emptyList()
        }
    }

    override fun addUsage(
        data: KpiUsageEntity,
        totalEvents: Int,
        bytesGen: Long,
        bytesSync: Long,
        bytesUsedAnalyticsGen: Long,
        bytesUsedAnalyticsSync: Long
    ) {
        // The final zero leaves the sixth counter untouched; in updateAnalyticsUsage that position
        // carries the analytics event count.
        data.addConsumption(totalEvents, bytesGen, bytesSync, bytesUsedAnalyticsGen, bytesUsedAnalyticsSync, 0)
        saveRaw(data)
    }

    override fun updateAnalyticsUsage(data: KpiUsageEntity) {
        // Passes the gap between each general counter and its analytics counter; with bytesGen 500
        // and bytesAnalyticsGen 200 it passes 300, which lifts the analytics value to 500 if
        // addConsumption adds its arguments.
        data.addConsumption(0, 0, 0, data.bytesGen - data.bytesAnalyticsGen, data.bytesSync - data.bytesAnalyticsSync, data.eventCount - data.eventAnalyticsCount)
        saveRaw(data)
    }

    /**
     * Same query as the other getPeriod, but across every connection type.
     */
    override fun getPeriod(key: String, dateStart: Long, dateEnd: Long): List<KpiUsageEntity> {
        return try {
            dao.queryBuilder()
                .where()
                .eq("kpi", key)
                .and()
                .between("timestamp", dateStart, dateEnd)
                .query()
        } catch (e: Exception) {
            Logger.error(e,"Error getting usage of ${key}}")
            emptyList()
        }
    }

    override fun delete(dataList: List<KpiUsageEntity>) {
        super.deleteBatch(dataList.map { it.id })
    }

    /**
     * Strictly earlier than date; a row stamped exactly at date is left out.
     */
    override fun getDataBefore(date: Long): List<KpiUsageEntity> {
        return try {
            dao.queryBuilder()
                .where()
                .lt("timestamp", date)
                .query()
        } catch (e: Exception) {
            Logger.error(e,"Error getting usage before ${WeplanDate(date).toLocalDate()}")
            emptyList()
        }
    }

}
