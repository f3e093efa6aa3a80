/*
 * Wraps an OrmLite runtime-exception DAO for one entity class as a BasicDataSource, covering the
 * empty check, first row, count, clearing, saving and deleting. The DAO is fetched once from the
 * open helper at construction and shared by every method except clear, which goes through
 * TableUtils and the helper's connection source. All methods except count catch their errors and
 * log them, so callers get null, -1 or nothing instead of an exception.
 */
package com.zalrobex.sdk.core.repository.sqlite

import com.zalrobex.utils.logger.Logger
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper
import com.j256.ormlite.dao.RuntimeExceptionDao
import com.j256.ormlite.table.TableUtils
import java.sql.SQLException

abstract class OrmLiteBasicDataSource<RAW> (
    val typeParameterClass: Class<RAW>,
    private val openHelper: OrmLiteSqliteOpenHelper) : BasicDataSource<RAW> {

    val dao: RuntimeExceptionDao<RAW, Int>

    init {
        // The DAO is keyed by Int ids, which deleteBatch relies on when it takes a list of Int.
        dao = openHelper.getRuntimeExceptionDao(typeParameterClass)
    }

    /**
     * A failed query makes first null, so an error is reported here as an empty table.
     */
    override val isEmpty: Boolean
        get() = first == null

    override val first: RAW?
        get() {
            try {
                return dao.queryBuilder().queryForFirst()
            } catch (e: SQLException) {
                Logger.Log.error(e, "Error trying to get if data is empty")
            }

            return null
        }

    override val count: Long
        get() = dao.countOf()

    override fun clear() {
        try {
            TableUtils.clearTable(openHelper.connectionSource, typeParameterClass)
        } catch (e: SQLException) {
            Logger.Log.error(e, "Error clearing table %s from %s", typeParameterClass.name, openHelper.databaseName)
        }

    }

    override fun saveRaw(data: RAW) {
        try {
            // createOrUpdate inserts the row when its id is new and updates it otherwise, so
            // saving the same entity twice does not duplicate it.
            dao.createOrUpdate(data)
        } catch (e: RuntimeException) {
            Logger.Log.error(e, "Error trying to save data")
        }

    }

    override fun saveRawBatch(data: List<RAW>) {
        try {
            // All saves run as one batch, and each saveRaw catches its own error, so one bad row
            // is logged while the others are still written.
            dao.callBatchTasks { data.forEach { saveRaw(it) } }
        } catch (e: Exception) {
            Logger.Log.error(e, "Error trying to save batch")
        }

    }

    override fun delete(data: RAW) {
        if (data != null) {
            try {
                dao.delete(data)
            } catch (e: Exception) {
                Logger.Log.error(e, "Error trying to delete data")
            }
        }

    }

    override fun deleteBatch(ids: List<Int>): Int {
        try {
            return dao.deleteIds(ids)
        } catch (e: Exception) {
            Logger.Log.error(e, "Error trying to delete batch")
        }

        // -1 marks a failure, as distinct from 0 rows deleted.
        return -1
    }
}
