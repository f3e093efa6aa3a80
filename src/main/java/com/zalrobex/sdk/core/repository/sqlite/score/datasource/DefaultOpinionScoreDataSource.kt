/*
 * Reads and writes opinion score rows for one Syncable entity class through an OrmLite DAO, which
 * is built from the given helper at construction. getByHostId returns the first row whose
 * hostTestId column equals the id, and update writes a row back with createOrUpdate. Both swallow
 * every exception, so a failure shows up as null or as a silent no-op.
 */
package com.zalrobex.sdk.core.repository.sqlite.score.datasource

import com.zalrobex.weplansdk.OpinionScoreDataSource
import com.zalrobex.weplansdk.Syncable
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper
import com.j256.ormlite.dao.RuntimeExceptionDao

abstract class DefaultOpinionScoreDataSource<RAW: Syncable>(val typeParameterClass: Class<RAW>, private val openHelper: OrmLiteSqliteOpenHelper) :
    OpinionScoreDataSource {

    companion object

    val dao: RuntimeExceptionDao<RAW, Int> = openHelper.getRuntimeExceptionDao(typeParameterClass)

    override fun update(score: RAW) {
        try {
            dao.createOrUpdate(score)
        } catch (ex: Exception) {
            // Update failures are ignored
        }
    }

    override fun getByHostId(hostTestId: String): RAW? {
        return try {
            dao.queryBuilder()
                .where()
                .eq("hostTestId", hostTestId)
                .queryForFirst()
        } catch (ex: Exception) {
            // A query error returns null, the same value as when no row matches.
            null
        }
    }
}
