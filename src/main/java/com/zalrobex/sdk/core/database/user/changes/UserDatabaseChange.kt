/*
 * Migrates the user database schema: createChange maps a version number to one UserDatabaseChange
 * subclass, and calling execute() on it makes that version's changes. Every subclass works through
 * the same ConnectionSource and shares the helpers createTable, hasColumn and getBaseDao. Column
 * steps check that a column is missing before altering the table, so running them again does
 * nothing. MigrateToV4 rebuilds tables by renaming, recreating, copying rows and dropping the old
 * copy. AccountInfoWriter and the two file-level classes supply AccountInfo values when an account
 * row is built or saved.
 */
package com.zalrobex.sdk.core.database.user.changes

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import com.zalrobex.sdk.core.database.user.UserDatabaseHelper
import com.zalrobex.sdk.core.repository.sqlite.user.model.AccountInfoEntity
import com.zalrobex.sdk.core.repository.sqlite.user.model.SdkSimEntity
import com.zalrobex.sdk.core.repository.sqlite.user.model.TemporalIdEntity
import com.zalrobex.utils.date.WeplanDate
import com.zalrobex.utils.logger.Logger
import com.zalrobex.weplansdk.AccountExtraData
import com.zalrobex.weplansdk.AccountInfo
import com.zalrobex.weplansdk.Coverage
import com.zalrobex.weplansdk.DatabaseChange
import com.zalrobex.weplansdk.SdkSimRepositoryProvider
import com.zalrobex.weplansdk.SimInfo
import com.zalrobex.weplansdk.getTableName
import com.j256.ormlite.dao.BaseDaoImpl
import com.j256.ormlite.dao.Dao
import com.j256.ormlite.dao.DaoManager
import com.j256.ormlite.dao.RuntimeExceptionDao
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.support.ConnectionSource
import com.j256.ormlite.table.DatabaseTable
import com.j256.ormlite.table.TableUtils
import java.sql.SQLException

internal sealed class UserDatabaseChange(private val connectionSource: ConnectionSource) : DatabaseChange {

    /**
     * Uses createTableIfNotExists, so an existing table and its rows are kept. A SQLException is
     * only logged, so the calling migration carries on with its next step.
     */
    fun createTable(clazz: Class<*>) {
        try { TableUtils.createTableIfNotExists(connectionSource, clazz) }
        catch (e: SQLException) { Logger.tag("DATABASE").error(e, "Can't create table ${clazz.simpleName}") }
    }

    /**
     * LIMIT 0 returns no rows, only the column names, which is enough for getColumnIndex. A
     * missing table or a failed query gives false, so a caller will try to add the column.
     * Example: for a table with columns _id and mcc, "mcc" gives true and "mnc" gives false.
     */
    fun hasColumn(database: SQLiteDatabase, clazz: Class<*>, columnName: String): Boolean {
        var cursor: Cursor? = null
        return try {
            cursor = database.rawQuery("SELECT * FROM `${clazz.getTableName()}` LIMIT 0", null)
            cursor != null && cursor.getColumnIndex(columnName) != -1
        } catch (e: Exception) {
            false
        } finally {
            cursor?.close()
        }
    }

    /**
     * The cast is unchecked, so a DAO that is not a BaseDaoImpl fails only at run time with
     * ClassCastException.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T> getBaseDao(clazz: Class<T>): BaseDaoImpl<T, *> = getDao(clazz) as BaseDaoImpl<T, *>

    fun <T> getDao(clazz: Class<T>): Dao<T, *> = DaoManager.createDao(connectionSource, clazz)

    companion object {
        // Only versions 2, 4, 5, 6 and 7 do any work. Every other value, such as 1 or 3, gets
        // EmptyMigration. Example: version 5 gives CoverageColumnsMigration.
        fun createChange(
            context: Context,
            connectionSource: ConnectionSource,
            database: SQLiteDatabase,
            version: Int
        ): UserDatabaseChange {
            return when (version) {
                2    -> AccountInfoMigration(context, database, connectionSource)
                4    -> SubscriptionIdMigration(connectionSource, database)
                5    -> CoverageColumnsMigration(connectionSource, database)
                6    -> TemporalIdMigration(connectionSource)
                7    -> MigrateToV4(connectionSource, database)
                else -> EmptyMigration(connectionSource)
            }
        }
    }

    /**
     * Creates the SIM table, reads the first row of account_info and links that account to the
     * phone's first SIM.
     */
    class AccountInfoMigration(
        private val context: Context,
        private val database: SQLiteDatabase,
        connectionSource: ConnectionSource
    ) : UserDatabaseChange(connectionSource) {

        override fun execute() {
            // The table is created first, before any SIM is registered.
            createTable(SdkSimEntity::class.java)
            val entity = readAccountInfo(database)
            if (entity == null) { Logger.info("AccountInfo not available") }
            else { registerSimInfo(entity) }
        }

        private fun readAccountInfo(database: SQLiteDatabase): AccountInfoEntity? {
            var cursor: Cursor? = null
            return try {
                // Only the first account row is read. On an empty table or a missing column the
                // getters throw, and the catch below turns that into null.
                cursor = database.rawQuery("SELECT * FROM `account_info` LIMIT 1", null)
                // A null cursor goes to logNoCursor, which also returns null.
                cursor?.let {
                    it.moveToFirst()
                    val oldAccountId = it.getInt(it.getColumnIndex("id_weplan_account"))
                    val oldLinePlanId = it.getInt(it.getColumnIndex("id_relation_line_plan"))
                    val oldCreationTimestamp = it.getLong(it.getColumnIndex("creation_timestamp"))
                    // The entity gets its creation date from the stored timestamp first. Then the
                    // old account and line-plan ids are attached as extra data.
                    val accountInfoEntity = AccountInfoEntity().apply { invoke(WeplanDate(oldCreationTimestamp)) }
                    accountInfoEntity.updateExtra(
                        AccountExtraInfo(
                            oldCreationTimestamp,
                            oldAccountId,
                            oldLinePlanId
                        )
                    )
                    accountInfoEntity
                } ?: run { logNoCursor() }
            } catch (e: Exception) {
                Logger.error(e, "Error trying to get current Account info from sdk database")
                null
            } finally {
                cursor?.close()
            }
        }

        /**
         * The provider gets a lambda that supplies this entity. Only the first SIM from
         * getPhoneSimList is stored. With no SIMs the step only logs.
         */
        private fun registerSimInfo(entity: AccountInfoEntity) {
            Logger.info("AccountInfo available")
            val sdkSim =
                SdkSimRepositoryProvider.get(context) { entity }
            val sim = sdkSim.getPhoneSimList().firstOrNull()
            if (sim == null) Logger.info("No phone sim list available")
            else sdkSim.create(sim, AccountInfoAdapter(entity))
        }

        private fun logNoCursor(): AccountInfoEntity? {
            Logger.info("No cursor available")
            return null
        }

        /**
         * Passes creation date, validity and account id through to the wrapped account.
         * relationLinePlanId is a fixed value.
         */
        class AccountInfoAdapter(private val accountInfo: AccountInfo) : AccountInfo, AccountExtraData {
            override val creationDate: WeplanDate get() = accountInfo.creationDate
            override fun hasValidWeplanAccount(): Boolean = accountInfo.hasValidWeplanAccount()
            override val relationLinePlanId: String get() = ""
            override val weplanAccountId: String get() = accountInfo.weplanAccountId
        }
    }

    /**
     * Used for versions that need no schema work.
     */
    class EmptyMigration(connectionSource: ConnectionSource) : UserDatabaseChange(connectionSource) {
        override fun execute() = Unit
    }

    abstract class ColumnMigration(
        connectionSource: ConnectionSource,
        private val database: SQLiteDatabase
    ) : UserDatabaseChange(connectionSource) {
        /**
         * Runs only when hasColumn reports the column missing. The SQL built looks like "ALTER
         * TABLE t ADD COLUMN subscription_id INTEGER DEFAULT -1".
         */
        private fun addColumn(clazz: Class<*>, columnName: String, type: String, defaultValue: String?) {
            if (hasColumn(database, clazz, columnName).not()) {
                getBaseDao(clazz).executeRawNoArgs("ALTER TABLE ${clazz.getTableName()} ADD COLUMN $columnName $type ${defaultValue.toDefaultClause()}")
            }
        }

        /**
         * Turns the default into text for the DEFAULT clause. Example: -1 becomes "-1".
         */
        fun addIntegerColumn(clazz: Class<*>, columnName: String, defaultValue: Int?) {
            addColumn(
                clazz,
                columnName,
                "INTEGER",
                defaultValue.toString()
            )
        }

        /**
         * A null receiver gives an empty clause, so the column is added with no DEFAULT.
         */
        private fun String?.toDefaultClause(): String = if (this == null) "" else "DEFAULT $this"
    }

    class CoverageColumnsMigration(
        connectionSource: ConnectionSource,
        database: SQLiteDatabase
    ) : ColumnMigration(connectionSource, database) {
        override fun execute() {
            // Rows that already exist get the type value of COVERAGE_UNKNOWN in both new columns.
            addIntegerColumn(SdkSimEntity::class.java, "network_coverage", Coverage.COVERAGE_UNKNOWN.type)
            addIntegerColumn(SdkSimEntity::class.java, "cell_coverage", Coverage.COVERAGE_UNKNOWN.type)
        }
    }

    class SubscriptionIdMigration(
        connectionSource: ConnectionSource,
        database: SQLiteDatabase
    ) : ColumnMigration(connectionSource, database) {
        override fun execute() {
            // Rows that already exist get -1 as their subscription id.
            addIntegerColumn(SdkSimEntity::class.java, "subscription_id", -1)
        }
    }

    class TemporalIdMigration(connectionSource: ConnectionSource) : UserDatabaseChange(connectionSource) {
        override fun execute() {
            // Does nothing if the table already exists.
            createTable(TemporalIdEntity::class.java)
        }
    }

    /**
     * Rebuilds the account and SIM tables from the current entity definitions and copies the old
     * rows across. Then it drops the user_info and access_token tables.
     */
    class MigrateToV4(
        private val connectionSource7: ConnectionSource,
        private val database: SQLiteDatabase
    ) : UserDatabaseChange(connectionSource7) {
        override fun execute() {
            // The account table is rebuilt first, then the SIM table. The obsolete tables are
            // dropped last, and each drop ignores failures.
            replaceAccountTable(database)
            replaceSimTable(database)
            safeDropTable(UserInfo::class.java)
            safeDropTable(AccessToken::class.java)
        }

        /**
         * dropTable is called with ignoreErrors set to true and is also wrapped in a catch-all, so
         * a missing table never stops the migration.
         */
        private fun safeDropTable(clazz: Class<out IdEntity>) {
            try {
                TableUtils.dropTable(connectionSource7, clazz, true)
            } catch (ignored: Exception) { }
        }

        /**
         * Renames the table to its _old name, creates a fresh table from SdkSimEntity, copies the
         * rows and drops the _old table. A failed rename is only logged, and the steps after it
         * still run.
         */
        private fun replaceSimTable(database: SQLiteDatabase) {
            val newTableName = SdkSimEntity::class.java.getTableName()
            val oldTableName = getOldTableName(SdkSimEntity::class.java)

            try {
                database.execSQL("ALTER TABLE $newTableName RENAME TO $oldTableName")
            } catch (e: Exception) {
                Logger.tag("DATABASE").error(e, "Error renaming Table $newTableName to $oldTableName")
            }

            Logger.tag("DATABASE").info("Create new $newTableName")
            createTable(SdkSimEntity::class.java)

            val simEntityDao = getBaseDao(SdkSimEntity::class.java)
            // The read, the copy and the drop of the old table all run inside the DAO's
            // callBatchTasks block.
            simEntityDao.callBatchTasks {
                val oldSimInfoRows = readSimRows(oldTableName)

                for (oldSimInfoRow in oldSimInfoRows) {
                    // Each row is caught on its own, so a row that fails to insert is logged and
                    // the loop moves on.
                    try {
                        // invoke turns the SimInfo read from the old table into an entity.
                        // createOrUpdate inserts it, or updates the row that has the same id.
                        simEntityDao.createOrUpdate(SdkSimEntity().invoke(oldSimInfoRow))
                    } catch (e: Exception) {
                        Logger.tag("DATABASE").error(e, "Error inserting element in $newTableName")
                    }
                }

                try {
                    database.execSQL("DROP TABLE $oldTableName")
                } catch (e: Exception) {
                    Logger.tag("DATABASE").error(e, "Error dropping $oldTableName")
                }
            }
        }

        /**
         * Reads every row of the given table. A row that fails to parse is skipped quietly. If the
         * query fails, whatever rows were collected are returned, which may be none.
         */
        private fun readSimRows(tableName: String): List<SimInfo> {
            var cursor: Cursor? = null
            val rows = mutableListOf<SimInfo>()
            try {
                cursor = database.rawQuery("SELECT * FROM `$tableName`", null)
                if (cursor?.moveToFirst() == true) {
                    do {
                        try {
                            rows.add(cursor.readSimInfo())
                        } catch (ignored: Exception) { }
                    } while (cursor.isLast.not() && cursor.moveToNext())
                }
            } catch (e: Exception) {
                Logger.tag("DATABASE").error(e, "Error getting old SdkSim data")
            } finally {
                cursor?.close()
            }
            return rows
        }

        /**
         * Reads each column by name. Here the account and line-plan ids are read as strings. If a
         * column is missing, its getter throws and readSimRows drops the row.
         */
        private fun Cursor.readSimInfo(): SimInfo {
            val oldAccountId = getString(getColumnIndex("id_weplan_account"))
            val oldCreationTimestamp = getLong(getColumnIndex("creation_timestamp"))
            val oldLinePlanId = getString(getColumnIndex("id_relation_line_plan"))
            val oldSubscriptionId = getInt(getColumnIndex("subscription_id"))
            val oldCountryIso = getString(getColumnIndex("country_iso"))
            val oldMccId = getInt(getColumnIndex("mcc"))
            val oldMncId = getInt(getColumnIndex("mnc"))
            val oldCarrierName = getString(getColumnIndex("carrier_name"))
            val oldDisplayName = getString(getColumnIndex("display_name"))
            val oldNetworkCoverage = getInt(getColumnIndex("network_coverage"))
            val oldCellCoverage = getInt(getColumnIndex("cell_coverage"))
            return SimInfoData(
                oldMccId,
                oldMncId,
                oldCarrierName,
                oldDisplayName,
                oldCountryIso,
                oldSubscriptionId,
                oldCreationTimestamp,
                oldAccountId,
                oldLinePlanId,
                oldNetworkCoverage,
                oldCellCoverage
            )
        }

        /**
         * Holds the raw column values. creationDate and the two coverages are rebuilt from them
         * each time they are read.
         */
        private class SimInfoData(
            override val mcc: Int,
            override val mnc: Int,
            override val carrierName: String,
            override val displayName: String,
            override val countryIso: String,
            override val subscriptionId: Int,
            private val creationMillis: Long,
            override val weplanAccountId: String,
            override val relationLinePlanId: String,
            private val networkCoverageValue: Int,
            private val cellCoverageValue: Int

        ) : SimInfo {
            override val creationDate: WeplanDate get() = WeplanDate(creationMillis)
            /**
             * Coverage.get maps the stored integer back to a Coverage value.
             */
            override val networkCoverage: Coverage get() = Coverage.get(networkCoverageValue)
            override val cellCoverage: Coverage get() = Coverage.get(cellCoverageValue)
        }

        /**
         * Follows the same rename, create, copy and drop pattern as replaceSimTable, but builds
         * AccountInfoEntity rows directly.
         */
        private fun replaceAccountTable(database: SQLiteDatabase) {
            val newTableName = AccountInfoEntity::class.java.getTableName()
            val oldTableName = getOldTableName(AccountInfoEntity::class.java)

            try {
                database.execSQL("ALTER TABLE $newTableName RENAME TO $oldTableName")
            } catch (e: Exception) {
                Logger.tag("DATABASE").error(e, "Error renaming Table $newTableName to $oldTableName")
            }

            Logger.tag("DATABASE").info("Create new $newTableName")
            createTable(AccountInfoEntity::class.java)

            val accountDao = getBaseDao(AccountInfoEntity::class.java)
            accountDao.callBatchTasks {
                val oldAccountInfoRows = readAccountRows(oldTableName)

                for (oldAccountInfoRow in oldAccountInfoRows) {
                    try {
                        accountDao.createOrUpdate(oldAccountInfoRow)
                    } catch (e: Exception) {
                        Logger.tag("DATABASE").error(e, "Error inserting element in $newTableName")
                    }
                }

                try {
                    database.execSQL("DROP TABLE $oldTableName")
                } catch (e: Exception) {
                    Logger.tag("DATABASE").error(e, "Error dropping $oldTableName")
                }
            }
        }

        /**
         * Example: a table named x becomes x_old.
         */
        private fun getOldTableName(clazz: Class<*>): String = "${clazz.getTableName()}_old"

        /**
         * Only the account id and creation timestamp are carried over. Other columns in the old
         * table are not copied.
         */
        private fun readAccountRows(tableName: String): List<AccountInfoEntity> {
            var cursor: Cursor? = null
            val rows = mutableListOf<AccountInfoEntity>()
            try {
                cursor = database.rawQuery("SELECT * FROM `$tableName`", null)
                if (cursor?.moveToFirst() == true) {
                    do {
                        try {
                            val oldAccountId = cursor.getString(cursor.getColumnIndex("id_weplan_account"))
                            val oldCreationTimestamp = cursor.getLong(cursor.getColumnIndex("creation_timestamp"))
                            rows.add(
                                AccountInfoEntity().apply {
                                    // update fills the entity from an AccountInfo built out of the
                                    // two values read from the old row.
                                    update(AccountInfoData(oldCreationTimestamp, oldAccountId))
                                }
                            )
                        } catch (ignored: Exception) { }
                    } while (cursor.isLast.not() && cursor.moveToNext())
                }
            } catch (e: Exception) {
                Logger.tag("DATABASE").error(e, "Error getting old Account data")
            } finally {
                cursor?.close()
            }
            return rows
        }

        /**
         * Lightweight AccountInfo holding only the creation time in milliseconds and the account
         * id.
         */
        private class AccountInfoData(
            private val creationMillis: Long,
            override val weplanAccountId: String
        ) : AccountInfo {
            override val creationDate: WeplanDate get() = WeplanDate(creationMillis)
        }

        /**
         * These classes exist so that TableUtils.dropTable can resolve the table names user_info
         * and access_token. They extend IdEntity to match the parameter type of safeDropTable.
         */
        @DatabaseTable(tableName = "user_info")
        class UserInfo : IdEntity()

        @DatabaseTable(tableName = "access_token")
        class AccessToken : IdEntity()
    }

    class AccountInfoWriter(
        private val context: Context
    ) {

        /**
         * Builds the entity with its creation date, attaches the account and line ids as extra
         * data, then saves it.
         */
        fun saveAccountInfo(creationDate: WeplanDate, accountId: Int, lineId: Int) {
            val accountExtra = AccountExtra(creationDate, accountId, lineId)
            val accountEntity = AccountInfoEntity().apply {
                invoke(creationDate)
                updateExtra(accountExtra)
            }

            // Writes through the helper singleton's RuntimeExceptionDao, so a database error comes
            // out as a RuntimeException rather than a checked SQLException. createOrUpdate
            // replaces a row that has the same id.
            UserDatabaseHelper.getInstance(context)
                .getRuntimeExceptionDao<RuntimeExceptionDao<AccountInfoEntity, *>, AccountInfoEntity>(AccountInfoEntity::class.java)
                .createOrUpdate(accountEntity)
        }
    }

    abstract class IdEntity {
        /**
         * The id is generated by the database, and allowGeneratedIdInsert also lets a row with an
         * id already set be inserted.
         */
        @DatabaseField(allowGeneratedIdInsert = true, columnName = "_id", generatedId = true)
        private var id: Int = 0
    }
}

/**
 * Exposes the integer ids as strings. Example: accountId 42 gives weplanAccountId "42".
 */
private class AccountExtra(
    private val date: WeplanDate,
    private val accountId: Int,
    private val linePlanId: Int
) : AccountInfo, AccountExtraData {
    override val creationDate: WeplanDate get() = date
    override val weplanAccountId: String get() = accountId.toString()
    override val relationLinePlanId: String get() = linePlanId.toString()
}

/**
 * Same as AccountExtra, but it takes epoch milliseconds and builds a new WeplanDate each time
 * creationDate is read.
 */
private class AccountExtraInfo(
    private val creationTimestamp: Long,
    private val accountId: Int,
    private val linePlanId: Int
) : AccountInfo, AccountExtraData {
    override val creationDate: WeplanDate get() = WeplanDate(creationTimestamp)
    override val weplanAccountId: String get() = accountId.toString()
    override val relationLinePlanId: String get() = linePlanId.toString()
}
