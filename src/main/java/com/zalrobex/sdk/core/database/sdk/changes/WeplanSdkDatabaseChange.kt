/*
 * Builds the schema change for each version of the SDK's SQLite database and carries it out
 * through ORMLite and raw SQL. The companion factory turns one version number into one change
 * object. That object's apply() creates tables, adds columns, drops retired tables, clears rows or
 * rebuilds whole tables from legacy rows. Every change keeps the parent's ConnectionSource for DAO
 * and TableUtils work, while column checks, renames and raw statements run on the SQLiteDatabase
 * handle passed beside it. Column additions look for the column first, so running a step again
 * adds nothing twice. Table creation, the try-wrapped drops and the legacy rebuilds catch their
 * failures, whereas ALTER statements and table clears let exceptions reach whoever calls apply().
 */
package com.zalrobex.sdk.core.database.sdk.changes

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.provider.BaseColumns
import com.zalrobex.sdk.core.database.user.changes.UserDatabaseChange
import com.zalrobex.sdk.core.repository.sqlite.sdk.model.CellDataEntity
import com.zalrobex.sdk.core.repository.sqlite.sdk.model.CellIdentityEntity
import com.zalrobex.sdk.core.repository.sqlite.sdk.model.GlobalThroughputEntity
import com.zalrobex.sdk.core.repository.sqlite.sdk.model.IndoorEntity
import com.zalrobex.sdk.core.repository.sqlite.sdk.model.KpiUsageEntity
import com.zalrobex.sdk.core.repository.sqlite.sdk.model.LocationCellEntity
import com.zalrobex.sdk.core.repository.sqlite.sdk.model.LocationGroupEntity
import com.zalrobex.sdk.core.repository.sqlite.sdk.model.PhoneCallEntity
import com.zalrobex.sdk.core.repository.sqlite.sdk.model.PingEntity
import com.zalrobex.sdk.core.repository.sqlite.sdk.model.ScanWifiSnapshotEntity
import com.zalrobex.sdk.core.repository.sqlite.sdk.model.SdkConfigEntity
import com.zalrobex.sdk.core.repository.sqlite.sdk.model.SdkPreferenceEntity
import com.zalrobex.sdk.core.repository.sqlite.sdk.model.SpeedTestEntity
import com.zalrobex.sdk.core.repository.sqlite.sdk.model.SyncableEntity
import com.zalrobex.sdk.core.repository.sqlite.sdk.model.TraceRouteEntity
import com.zalrobex.sdk.core.repository.sqlite.sdk.model.VideoEntity
import com.zalrobex.sdk.core.repository.sqlite.sdk.model.WebEntity
import com.zalrobex.sdk.core.repository.sqlite.sdk.model.WifiProviderEntity
import com.zalrobex.sdk.core.repository.sqlite.sdk.model.YoutubeEntity
import com.zalrobex.utils.date.WeplanDateUtils
import com.zalrobex.utils.logger.Logger
import com.zalrobex.weplansdk.AccountExtraData
import com.zalrobex.weplansdk.CallStatus
import com.zalrobex.weplansdk.CallType
import com.zalrobex.weplansdk.CellDataNormalizer
import com.zalrobex.weplansdk.CellIdentityNormalizer
import com.zalrobex.weplansdk.Coverage
import com.zalrobex.weplansdk.DataActivity
import com.zalrobex.weplansdk.DataRoaming
import com.zalrobex.weplansdk.DatabaseChange
import com.zalrobex.weplansdk.DuplexMode
import com.zalrobex.weplansdk.IndoorNormalizer
import com.zalrobex.weplansdk.IpVersion
import com.zalrobex.weplansdk.LegacyRecord
import com.zalrobex.weplansdk.LocationCellNormalizer
import com.zalrobex.weplansdk.MobilityStatus
import com.zalrobex.weplansdk.NrFrequencyRange
import com.zalrobex.weplansdk.NrState
import com.zalrobex.weplansdk.OriginType
import com.zalrobex.weplansdk.PingNormalizer
import com.zalrobex.weplansdk.SignalRanges
import com.zalrobex.weplansdk.SpeedTestNormalizer
import com.zalrobex.weplansdk.TableNames
import com.zalrobex.weplansdk.Trigger
import com.zalrobex.weplansdk.WifiProviderNormalizer
import com.j256.ormlite.dao.BaseDaoImpl
import com.j256.ormlite.dao.Dao
import com.j256.ormlite.dao.DaoManager
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.support.ConnectionSource
import com.j256.ormlite.table.DatabaseTable
import com.j256.ormlite.table.TableUtils
import java.sql.SQLException

/**
 * Abstract base of every schema change; each subclass overrides apply() from DatabaseChange. It
 * keeps the ORMLite connection source used by createTable and the DAO helpers. Because the
 * constructor is private, only the classes nested in this file can extend it.
 */
abstract class WeplanSdkDatabaseChange private constructor(
    private val connectionSource: ConnectionSource
) : DatabaseChange {

    /**
     * Holds only the factory; the companion keeps no state between calls.
     */
    companion object {
        /**
         * Returns the change for a single schema version. The Context goes only to the changes
         * that need it: the account move writes into the user module, and the normalizers
         * initialise WeplanDateUtils. The SQLiteDatabase handle goes to every change that checks
         * columns or runs raw SQL, while pure create and drop changes get only the connection
         * source.
         */
        fun create(
            context: Context,
            connectionSource: ConnectionSource,
            database: SQLiteDatabase,
            version: Int
        ): WeplanSdkDatabaseChange {
            // Versions with no branch, such as 1, 2, 6, 17, 29 or anything above 97, reach the
            // else branch and get a NoOpChange, so an unknown version never throws here. Example:
            // version 12 returns AddWifiProviderRangeFields, whose apply() adds four text columns
            // across two tables and then empties the Wi-Fi provider table.
            return when (version) {
                // Versions 3, 5, 20, 21, 26 and 28 are mapped to NoOpChange explicitly, so they
                // are handled versions that change nothing.
                3 -> NoOpChange(connectionSource)
                4 -> CreatePreferenceTable(connectionSource)
                5 -> NoOpChange(connectionSource)
                7 -> CreateCellIdentityTable(connectionSource)
                // Only this branch and the four normalize branches receive the Context.
                8 -> MigrateAccountDataToUserModule(context, connectionSource, database)
                9 -> AddProviderIpRangeFields(connectionSource, database)
                10 -> CreatePingTable(connectionSource)
                11 -> AddCellDataTimestampFields(connectionSource, database)
                12 -> AddWifiProviderRangeFields(connectionSource, database)
                13 -> CreateScanWifiSnapshotTable(connectionSource)
                14 -> CreateLocationGroupTable(connectionSource)
                // Version 15 reuses createTableIfNotExists, so on a database where version 14
                // already built the location group table nothing happens.
                15 -> RecreateLocationGroupTable(connectionSource)
                16 -> CreateGlobalThroughputTable(connectionSource)
                18 -> CreatePhoneCallTable(connectionSource)
                19 -> AddScanWifiMobilityFields(connectionSource, database)
                20 -> NoOpChange(connectionSource)
                21 -> NoOpChange(connectionSource)
                22 -> AddLocationGroupMobilityField(connectionSource, database)
                23 -> UpdateGlobalThroughputFields(connectionSource, database)
                24 -> AddPhoneCallMobilityFields(connectionSource, database)
                25 -> AddPingStateFields(connectionSource, database)
                26 -> NoOpChange(connectionSource)
                27 -> CreateIndoorTable(connectionSource)
                28 -> NoOpChange(connectionSource)
                30 -> AddDataRoamingField(connectionSource, database)
                31 -> AddWifiDataField(connectionSource, database)
                32 -> AddIndoorDataSimConnectionStatus(connectionSource, database)
                33 -> AddDataSimConnectionStatusFields(connectionSource, database)
                34 -> AddSdkVersionFields(connectionSource, database)
                35 -> AddCallStatusField(connectionSource, database)
                36 -> CreateLocationCellTable(connectionSource)
                37 -> AddLocationCellSecondaryCells(connectionSource, database)
                38 -> AddLocationCellConnectionFields(connectionSource, database)
                39 -> AddIndoorNeighbouringCells(connectionSource, database)
                40 -> RemoveCallDeprecatedClasses(connectionSource)
                41 -> AddGlobalThroughputServiceState(connectionSource, database)
                42 -> AddDataConnectivityFields(connectionSource, database)
                43 -> AddDeviceFields(connectionSource, database)
                44 -> AddCoverageFields(connectionSource, database)
                45 -> AddNrStateField(connectionSource, database)
                46 -> AddServiceStateFields(connectionSource, database)
                47 -> AddSecondaryCellTypeFields(connectionSource, database)
                // Versions 41 and 48 map to the same change. Because addColumn checks hasColumn
                // first, the second run finds service_state already present and issues no ALTER.
                48 -> AddGlobalThroughputServiceState(connectionSource, database)
                49 -> AddIndoorConnectivityFields(connectionSource, database)
                50 -> CreateVideoTable(connectionSource)
                // Rebuilds four tables in one step through their normalizers; see
                // LegacyDataMigration for the rename, copy and drop sequence.
                51 -> NormalizeAllLegacyData(context, connectionSource, database)
                52 -> AddSubscriptionIdFields(connectionSource, database)
                53 -> AddCarrierAggregationFields(connectionSource, database)
                54 -> AddCellTimestampField(connectionSource, database)
                55 -> AddProcessInfoFields(connectionSource, database)
                56 -> NormalizeWifiProviderData(context, connectionSource, database)
                // Drops five tables in one step; each drop is wrapped separately, so one failure
                // does not skip the rest.
                57 -> DeleteScreenMobilityAppThroughputActiveSnapshotAndLogInfoTables(connectionSource)
                58 -> AddAppUsageFields(connectionSource, database)
                59 -> AddIdleStateFields(connectionSource, database)
                60 -> AddWifiProviderPrivateIpField(connectionSource, database)
                61 -> AddWifiTransmissionFields(connectionSource, database)
                62 -> AddCellDbmAndWifiRssiFields(connectionSource, database)
                63 -> CreateWebTable(connectionSource)
                64 -> AddSecondaryCellFields(connectionSource, database)
                65 -> AddPhoneCallCallTypeField(connectionSource, database)
                66 -> AddCellDataCallTypeField(connectionSource, database)
                67 -> CreateSpeedTestTable(connectionSource)
                68 -> AddBytesHistogramField(connectionSource, database)
                69 -> AddPhoneCall5gFields(connectionSource, database)
                70 -> AddOriginFields(connectionSource, database)
                71 -> AddHostTestIdFields(connectionSource, database)
                72 -> AddWifiProviderAsnFields(connectionSource, database)
                73 -> AddTriggerFields(connectionSource, database)
                74 -> AddCellFallbackField(connectionSource, database)
                75 -> AddDataSubscriptionFields(connectionSource, database)
                76 -> AddCellDataSubscriptionField(connectionSource, database)
                77 -> AddNrFrequencyRangeField(connectionSource, database)
                78 -> AddPhoneCallDataSubscriptionField(connectionSource, database)
                79 -> DeleteLegacyKpiClasses(connectionSource)
                80 -> AddCallTypeFields(connectionSource, database)
                81 -> AddPhoneCallNeighbouringCells(connectionSource, database)
                82 -> NormalizeLocationCellData(context, connectionSource, database)
                83 -> NormalizeCellIdentityData(context, connectionSource, database)
                84 -> AddSdkConfigValidatedField(connectionSource, database)
                85 -> AddCoverageOnCellFields(connectionSource, database)
                86 -> CreateTraceRouteTable(connectionSource)
                87 -> CreateYoutubeTable(connectionSource)
                88 -> CreateKpiUsageTable(connectionSource)
                89 -> AddOpinionScoreFields(connectionSource, database)
                90 -> AddKpiUsageCountFields(connectionSource, database)
                91 -> AddDataActivityField(connectionSource, database)
                92 -> AddNeighbouringCellListField(connectionSource, database)
                93 -> AddPingParamsFields(connectionSource, database)
                94 -> AddPingIpVersionField(connectionSource, database)
                95 -> AddIpv6SupportField(connectionSource, database)
                // Deletes every speed test row but keeps the table and its columns.
                96 -> ClearSpeedTestTable(connectionSource, database)
                97 -> WifiEnabledFieldsChange(connectionSource, database)
                else -> NoOpChange(connectionSource)
            }
        }
    }

    /**
     * Creates the table mapped by an entity class unless it already exists. A SQLException is
     * logged under the DATABASE tag and swallowed, so callers such as replaceTable carry on even
     * if the table could not be made. Other exception types are not caught here.
     */
    fun createTable(clazz: Class<*>) {
        try {
            Logger.Log.tag("DATABASE").info("Creating table ${TableNames.nameOf(clazz)}")
            // createTableIfNotExists makes repeated runs harmless: on an existing table it leaves
            // the schema and the rows untouched.
            TableUtils.createTableIfNotExists(connectionSource, clazz)
            Logger.Log.tag("DATABASE").info("Created table ${TableNames.nameOf(clazz)}")
        } catch (e: SQLException) {
            Logger.Log.tag("DATABASE").error(e, "Can't create table ${TableNames.nameOf(clazz)}")
        }
    }

    /**
     * Reports whether the live table for clazz has a column with this exact name. Any failure,
     * including a table that does not exist, is swallowed and gives false. Example: for a table
     * holding _id and mobility, asking for mobility gives true and asking for total_wifi gives
     * false.
     */
    fun hasColumn(database: SQLiteDatabase, clazz: Class<*>, column: String): Boolean {
        var cursor: Cursor? = null
        var isColumnPresent = false
        try {
            // LIMIT 0 returns no rows, but the cursor still carries the table's column names,
            // which is all getColumnIndex needs. The table name is backtick-quoted for SQLite.
            cursor = database.rawQuery("SELECT * FROM `${TableNames.nameOf(clazz)}` LIMIT 0", null)
            // getColumnIndex returns -1 for a missing column, which maps to false.
            isColumnPresent = cursor != null && cursor.getColumnIndex(column) != -1
        } catch (e: Exception) {
            //Ignore
        } finally {
            // Closed in finally, so the cursor is released on both the success path and the
            // exception path.
            cursor?.close()
        }

        // Stays false unless the query succeeded and found the column.
        return isColumnPresent
    }

    /**
     * Returns the DAO for clazz as a BaseDaoImpl, so callers can run raw statements and batch
     * tasks on it. The generic arguments are unchecked, but the cast to BaseDaoImpl itself is
     * checked and throws ClassCastException if the created DAO is of another type.
     */
    @Suppress("UNCHECKED_CAST")
    fun getBaseDao(clazz: Class<*>): BaseDaoImpl<Any, Any> {
        return getDao(clazz) as BaseDaoImpl<Any, Any>
    }

    /**
     * Asks ORMLite's DaoManager for the DAO of clazz over this change's connection source. The
     * unchecked cast of the class to Class<Any> only satisfies the generic signature of createDao.
     */
    @Suppress("UNCHECKED_CAST")
    fun getDao(clazz: Class<*>): Dao<*, *> {
        return DaoManager.createDao<Dao<Any, *>, Any>(connectionSource, clazz as Class<Any>)
    }

    abstract class BaseTableEntity {
        /**
         * allowGeneratedIdInsert lets an insert supply its own id value instead of always taking a
         * generated one.
         */
        @DatabaseField(generatedId = true, columnName = BaseColumns._ID, allowGeneratedIdInsert = true)
        private var id = 0
    }

    /**
     * Change that does nothing; the factory uses it for versions that need no schema work and for
     * every version it does not list.
     */
    class NoOpChange(connectionSource: ConnectionSource) : WeplanSdkDatabaseChange(connectionSource) {
        override fun apply() {
            //Empty on purpose
        }
    }

    /**
     * The table-creating changes only call createTable, so running one against a database that
     * already has the table leaves it as it is. The log line here comes before createTable logs
     * its own start and end.
     */
    class CreatePreferenceTable(connectionSource: ConnectionSource) : WeplanSdkDatabaseChange(connectionSource) {
        override fun apply() {
            Logger.Log.tag("DATABASE").info("Creating table Preference")
            createTable(SdkPreferenceEntity::class.java)
        }
    }

    /**
     * Same create-if-missing pattern, here for cell identities.
     */
    class CreateCellIdentityTable(connectionSource: ConnectionSource) : WeplanSdkDatabaseChange(connectionSource) {
        override fun apply() {
            Logger.Log.tag("DATABASE").info("Creating table CellIdentity")
            createTable(CellIdentityEntity::class.java)
        }
    }

    /**
     * Same create-if-missing pattern; the ping table later gains many columns through the
     * AlterTableChange steps below.
     */
    class CreatePingTable(connectionSource: ConnectionSource) : WeplanSdkDatabaseChange(connectionSource) {
        override fun apply() {
            Logger.Log.tag("DATABASE").info("Creating table Ping")
            createTable(PingEntity::class.java)
        }
    }

    class CreateScanWifiSnapshotTable(connectionSource: ConnectionSource) : WeplanSdkDatabaseChange(connectionSource) {
        override fun apply() {
            Logger.Log.tag("DATABASE").info("Creating table ScanWifiSnapshotEntity")
            createTable(ScanWifiSnapshotEntity::class.java)
        }
    }

    /**
     * Built at version 14 and targeted again by RecreateLocationGroupTable at version 15.
     */
    class CreateLocationGroupTable(connectionSource: ConnectionSource) : WeplanSdkDatabaseChange(connectionSource) {
        override fun apply() {
            Logger.Log.tag("DATABASE").info("Creating table LocationGroupEntity")
            createTable(LocationGroupEntity::class.java)
        }
    }

    /**
     * Same entity and same call as CreateLocationGroupTable. Since createTable uses
     * createTableIfNotExists, this step builds the table only when it is missing, as its log
     * message says.
     */
    class RecreateLocationGroupTable(connectionSource: ConnectionSource) : WeplanSdkDatabaseChange(connectionSource) {
        override fun apply() {
            Logger.Log.tag("DATABASE").info("Recreating table LocationGroupEntity. Should skip in updates")
            createTable(LocationGroupEntity::class.java)
        }
    }

    class CreateGlobalThroughputTable(connectionSource: ConnectionSource) : WeplanSdkDatabaseChange(connectionSource) {
        override fun apply() {
            Logger.Log.tag("DATABASE").info("Creating table GlobalThroughputEntity")
            createTable(GlobalThroughputEntity::class.java)
        }
    }

    class CreatePhoneCallTable(connectionSource: ConnectionSource) : WeplanSdkDatabaseChange(connectionSource) {
        override fun apply() {
            Logger.Log.tag("DATABASE").info("Creating table PhoneCallEntity")
            createTable(PhoneCallEntity::class.java)
        }
    }

    /**
     * The log text names IndoorStatEntity, while the table comes from IndoorEntity.
     */
    class CreateIndoorTable(connectionSource: ConnectionSource) : WeplanSdkDatabaseChange(connectionSource) {
        override fun apply() {
            Logger.Log.tag("DATABASE").info("Creating table IndoorStatEntity")
            createTable(IndoorEntity::class.java)
        }
    }

    /**
     * Unlike the earlier create changes, this one and those that follow log only through
     * createTable itself.
     */
    class CreateVideoTable(connectionSource: ConnectionSource) : WeplanSdkDatabaseChange(connectionSource) {
        override fun apply() {
            createTable(VideoEntity::class.java)
        }
    }

    class CreateWebTable(connectionSource: ConnectionSource) : WeplanSdkDatabaseChange(connectionSource) {
        override fun apply() {
            createTable(WebEntity::class.java)
        }
    }

    class CreateSpeedTestTable(connectionSource: ConnectionSource) : WeplanSdkDatabaseChange(connectionSource) {
        override fun apply() {
            createTable(SpeedTestEntity::class.java)
        }
    }

    class CreateLocationCellTable(connectionSource: ConnectionSource) : WeplanSdkDatabaseChange(connectionSource) {
        override fun apply() {
            createTable(LocationCellEntity::class.java)
        }
    }

    /**
     * Created at version 88; its count columns are added at version 90 by AddKpiUsageCountFields.
     */
    class CreateKpiUsageTable(connectionSource: ConnectionSource) : WeplanSdkDatabaseChange(connectionSource) {
        override fun apply() {
            createTable(KpiUsageEntity::class.java)
        }
    }

    class CreateYoutubeTable(connectionSource: ConnectionSource) : WeplanSdkDatabaseChange(connectionSource) {
        override fun apply() {
            createTable(YoutubeEntity::class.java)
        }
    }

    class CreateTraceRouteTable(connectionSource: ConnectionSource) : WeplanSdkDatabaseChange(connectionSource) {
        override fun apply() {
            createTable(TraceRouteEntity::class.java)
        }
    }

    /**
     * Base for the changes that add columns. It keeps the raw SQLiteDatabase for the column check,
     * while the ALTER statement itself goes through the entity's ORMLite DAO. Subclasses list
     * their additions in apply(), and each addition is skipped if the column already exists. So if
     * a step stops partway through, running it again adds only the columns that are still missing.
     */
    abstract class AlterTableChange(connectionSource: ConnectionSource, private val database: SQLiteDatabase) : WeplanSdkDatabaseChange(connectionSource) {

        /**
         * Builds and runs one ALTER TABLE ... ADD COLUMN statement. Example:
         * addIntegerField(CellDataEntity::class.java, "reconnection", 0) checks hasColumn, then
         * runs ALTER TABLE on the cell data table with ADD COLUMN reconnection INTEGER DEFAULT 0.
         */
        private fun addColumn(clazz: Class<*>, field: String, type: String, defaultValue: String?) {
            // The guard turns a duplicate addition into a no-op; without it SQLite would reject a
            // second ADD COLUMN for the same name.
            if (hasColumn(database, clazz, field).not()) {
                Logger.Log.tag("DATABASE").info("Adding field '$field' of type $type to table ${TableNames.nameOf(clazz)} with default value of $defaultValue")
                // With no default the trailing clause is blank and SQLite fills existing rows with
                // NULL; with a default, every existing row reads that value.
                val query = "ALTER TABLE ${TableNames.nameOf(clazz)} ADD COLUMN $field $type ${defaultClause(defaultValue)}"
                // Runs on the entity's ORMLite DAO; a SQLException from the statement is not
                // caught here and reaches the caller of apply().
                getBaseDao(clazz).executeRawNoArgs(query)
            }
        }

        /**
         * Turns an optional default into the trailing SQL clause; null yields no DEFAULT at all.
         */
        private fun defaultClause(value: String?): String {
            return value?.let { "DEFAULT $it" } ?: ""
        }

        /**
         * Adds an INTEGER column. The default is written as decimal text, so 0 becomes DEFAULT 0
         * and -1 becomes DEFAULT -1.
         */
        fun addIntegerField(clazz: Class<*>, field: String, value: Int? = null) {
            addColumn(clazz, field, "INTEGER", value?.toString())
        }

        /**
         * Adds a TEXT column. A default such as [] is wrapped in single quotes and becomes DEFAULT
         * '[]'.
         */
        fun addTextField(clazz: Class<*>, field: String, value: String? = null) {
            addColumn(clazz, field, "TEXT", value?.let { "'$it'" }) //Text values are surrounded with quotes
        }
    }

    /**
     * Moves the Account Info stored in the sdk database to the user module
     */
    class MigrateAccountDataToUserModule(
        private val context: Context,
        private val connectionSource: ConnectionSource,
        private val database: SQLiteDatabase
    ) : WeplanSdkDatabaseChange(connectionSource) {

        /**
         * Reads the first row of account_info and returns its creation timestamp, account id and
         * line plan id, or null. A missing table, a missing column or an empty table each end in
         * an exception that is logged, and the method returns null. On an empty table moveToFirst
         * fails, and the getInt that follows throws.
         */
        private fun readAccountInfo(database: SQLiteDatabase): AccountExtraData? {
            var info: AccountExtraData? = null
            var cursor: Cursor? = null
            try {
                // LIMIT 1 means only the first stored account row is considered, even if there are
                // several.
                cursor = database.rawQuery("SELECT * FROM `account_info` LIMIT 1", null)
                cursor?.let {
                    // The result of moveToFirst is not checked; an empty table is handled by the
                    // catch below.
                    it.moveToFirst()

                    // getColumnIndex gives -1 for an absent column, and reading index -1 fails
                    // into the catch.
                    val accountId = it.getInt(it.getColumnIndex("id_weplan_account"))
                    val relationLinePlanId = it.getInt(it.getColumnIndex("id_relation_line_plan"))
                    val creationDate = it.getLong(it.getColumnIndex("creation_timestamp"))
                    // info is set only after all three columns have been read, so a failure
                    // partway through leaves it null.
                    info = AccountInfo(creationDate, accountId, relationLinePlanId)
                }
            } catch (e: Exception) {
                // Logged without the DATABASE tag, unlike the other database errors in this file.
                Logger.Log.error(e, "Error trying to get current Account info from sdk database")
            } finally {
                cursor?.close()
            }

            return info
        }

        /**
         * The order matters: the row is read before either table is dropped, because afterwards
         * there is nothing left to copy.
         */
        override fun apply() {
            //1. Search current AccountInfo
            val accountInfo = readAccountInfo(database)

            //2. Clone AccountInfo to the user module if exists
            accountInfo?.let {
                // The copy runs only when a row was found; with no account row, both tables are
                // still dropped below.
                val writer = UserDatabaseChange.AccountInfoWriter(context)
                writer.saveAccountInfo(it.creationDate, it.weplanAccountId.toInt(), it.relationLinePlanId.toInt())
            }

            //3. Remove existing table
            try {
                // ignoreErrors is true and any remaining exception is discarded, so a missing
                // account_info table does not stop the access_token drop.
                TableUtils.dropTable<AccountInfoEntity, Long>(connectionSource, AccountInfoEntity::class.java, true)
            } catch (e: Exception) {
            }

            //4. Remove existing table
            try {
                // Dropped even though nothing is read from it; the same error handling applies.
                TableUtils.dropTable<AccessTokenEntity, Long>(connectionSource, AccessTokenEntity::class.java, true)
            } catch (e: Exception) {
            }
        }

        /**
         * Exists only so dropTable can resolve the table name; it maps no column besides the
         * inherited id.
         */
        @DatabaseTable(tableName = "account_info")
        class AccountInfoEntity : BaseTableEntity()

        /**
         * Placeholder for the access_token table name, used only by the drop above.
         */
        @DatabaseTable(tableName = "access_token")
        class AccessTokenEntity : BaseTableEntity()
    }

    /**
     * Adds two text columns without defaults to two different tables, so existing rows hold NULL
     * in both.
     */
    class AddProviderIpRangeFields(connectionSource: ConnectionSource, database: SQLiteDatabase) : WeplanSdkDatabaseChange.AlterTableChange(connectionSource, database) {
        override fun apply() {
            addWifiBssid()
            addProviderIpRange()
        }

        private fun addWifiBssid() {
            addTextField(WifiProviderEntity::class.java, "wifi_bssid")
        }

        private fun addProviderIpRange() {
            addTextField(CellDataEntity::class.java, "provider_ip_range")
        }
    }

    /**
     * Both new integer columns default to 0, so every existing cell data row reads 0 for
     * first_timestamp and reconnection.
     */
    class AddCellDataTimestampFields(connectionSource: ConnectionSource, database: SQLiteDatabase) : WeplanSdkDatabaseChange.AlterTableChange(connectionSource, database) {
        override fun apply() {
            addFirstTimestamp()
            addReconnection()
        }

        private fun addFirstTimestamp() {
            addIntegerField(CellDataEntity::class.java, "first_timestamp", 0)
        }

        private fun addReconnection() {
            addIntegerField(CellDataEntity::class.java, "reconnection", 0)
        }
    }

    /**
     * Unlike the other column changes, this one also deletes data: after adding the range columns
     * it empties the whole Wi-Fi provider table.
     */
    class AddWifiProviderRangeFields(
        private val connectionSource: ConnectionSource,
        database: SQLiteDatabase
    ) : WeplanSdkDatabaseChange.AlterTableChange(connectionSource, database) {
        override fun apply() {
            addWifiRangeAndClear()
            addProviderRanges()
        }

        /**
         * Both columns are added first, then clearTable deletes every row while keeping the table
         * and its new columns. The deleted row count is returned, but apply() does not use it.
         */
        private fun addWifiRangeAndClear(): Int {
            addTextField(WifiProviderEntity::class.java, "range_start")
            addTextField(WifiProviderEntity::class.java, "range_end")
            //Delete all entries
            return TableUtils.clearTable(connectionSource, WifiProviderEntity::class.java)
        }

        /**
         * The cell data table gets the matching start and end text columns, without defaults and
         * without any rows being cleared.
         */
        private fun addProviderRanges() {
            addTextField(CellDataEntity::class.java, "provider_range_start")
            addTextField(CellDataEntity::class.java, "provider_range_end")
        }
    }

    /**
     * Existing snapshot rows get MobilityStatus.UNKNOWN's value as their mobility text and 0 as
     * total_wifi.
     */
    class AddScanWifiMobilityFields(connectionSource: ConnectionSource, database: SQLiteDatabase) : WeplanSdkDatabaseChange.AlterTableChange(connectionSource, database) {
        override fun apply() {
            addMobilityField()
            addTotalWifiField()
        }

        private fun addMobilityField() {
            addTextField(ScanWifiSnapshotEntity::class.java, "mobility", MobilityStatus.UNKNOWN.value)
        }

        private fun addTotalWifiField() {
            addIntegerField(ScanWifiSnapshotEntity::class.java, "total_wifi", 0)
        }
    }

    /**
     * A single text column without a default, so existing location group rows read NULL.
     */
    class AddLocationGroupMobilityField(connectionSource: ConnectionSource, database: SQLiteDatabase) : WeplanSdkDatabaseChange.AlterTableChange(connectionSource, database) {
        override fun apply() {
            addMobilityField()
        }

        private fun addMobilityField() {
            Logger.Log.tag("DATABASE").info("Updating table LocationGroupEntity")
            addTextField(LocationGroupEntity::class.java, "mobility")
        }
    }

    /**
     * Three text columns without defaults; each helper logs the same table name before adding its
     * column.
     */
    class UpdateGlobalThroughputFields(connectionSource: ConnectionSource, database: SQLiteDatabase) : WeplanSdkDatabaseChange.AlterTableChange(connectionSource, database) {
        override fun apply() {
            addSessionStatsField()
            addMobilityField()
            addForegroundPackageName()
        }

        private fun addSessionStatsField() {
            Logger.Log.tag("DATABASE").info("Updating table ${GlobalThroughputEntity::class.java.simpleName}")
            addTextField(GlobalThroughputEntity::class.java, "sesion_stats")
        }

        private fun addMobilityField() {
            Logger.Log.tag("DATABASE").info("Updating table ${GlobalThroughputEntity::class.java.simpleName}")
            addTextField(GlobalThroughputEntity::class.java, "mobility")
        }

        private fun addForegroundPackageName() {
            Logger.Log.tag("DATABASE").info("Updating table ${GlobalThroughputEntity::class.java.simpleName}")
            addTextField(GlobalThroughputEntity::class.java, "foreground_package_name")
        }
    }

    /**
     * offhook_time is an integer column and the two mobility columns are text. None has a default,
     * so call rows stored earlier read NULL in all three.
     */
    class AddPhoneCallMobilityFields(connectionSource: ConnectionSource, database: SQLiteDatabase) : WeplanSdkDatabaseChange.AlterTableChange(connectionSource, database) {
        override fun apply() {
            addIntegerField(PhoneCallEntity::class.java, "offhook_time")
            addTextField(PhoneCallEntity::class.java, "mobility_start")
            addTextField(PhoneCallEntity::class.java, "mobility_end")
        }
    }

    /**
     * Two integer state columns and one text column, none with a default.
     */
    class AddPingStateFields(connectionSource: ConnectionSource, database: SQLiteDatabase) : WeplanSdkDatabaseChange.AlterTableChange(connectionSource, database) {
        override fun apply() {
            addIntegerField(PingEntity::class.java, "screen_state")
            addIntegerField(PingEntity::class.java, "call_state")
            addTextField(PingEntity::class.java, "mobility_status")
        }
    }

    /**
     * Defaults to DataRoaming.Unknown's value, so old rows carry that value instead of NULL.
     */
    class AddDataRoamingField(connectionSource: ConnectionSource, database: SQLiteDatabase) : WeplanSdkDatabaseChange.AlterTableChange(connectionSource, database) {
        override fun apply() {
            addIntegerField(CellDataEntity::class.java, "data_roaming", DataRoaming.Unknown.value)
        }
    }

    class AddWifiDataField(connectionSource: ConnectionSource, database: SQLiteDatabase) : WeplanSdkDatabaseChange.AlterTableChange(connectionSource, database) {
        override fun apply() {
            addTextField(CellDataEntity::class.java, "wifi_data")
        }
    }

    /**
     * Indoor rows get this column here; the other tables get theirs in the next change.
     */
    class AddIndoorDataSimConnectionStatus(connectionSource: ConnectionSource, database: SQLiteDatabase) : WeplanSdkDatabaseChange.AlterTableChange(connectionSource, database) {
        override fun apply() {
            addTextField(IndoorEntity::class.java, "data_sim_connection_status")
        }
    }

    /**
     * The phone call table gets voice_sim_connection_status, and the other five tables get
     * data_sim_connection_status. Column names are used exactly as written, so they have to match
     * what each entity maps.
     */
    class AddDataSimConnectionStatusFields(connectionSource: ConnectionSource, database: SQLiteDatabase) : WeplanSdkDatabaseChange.AlterTableChange(connectionSource, database) {
        override fun apply() {
            addTextField(GlobalThroughputEntity::class.java, "data_sim_connection_status")
            addTextField(LocationGroupEntity::class.java, "data_sim_connection_status")
            addTextField(PhoneCallEntity::class.java, "voice_sim_connection_status")
            addTextField(PingEntity::class.java, "data_sim_connection_status")
            addTextField(ScanWifiSnapshotEntity::class.java, "data_sim_connection_status")
            addTextField(CellDataEntity::class.java, "data_sim_connection_status")
        }
    }

    /**
     * Seven tables each get an integer sdk_version and a text sdk_version_name with fixed
     * defaults, so every row stored before this step reads 387 and '4.11.2' in them.
     */
    class AddSdkVersionFields(connectionSource: ConnectionSource, database: SQLiteDatabase) : WeplanSdkDatabaseChange.AlterTableChange(connectionSource, database) {
        override fun apply() {
            addIntegerField(CellDataEntity::class.java, "sdk_version", 387)
            addTextField(CellDataEntity::class.java, "sdk_version_name", "4.11.2")

            addIntegerField(GlobalThroughputEntity::class.java, "sdk_version", 387)
            addTextField(GlobalThroughputEntity::class.java, "sdk_version_name", "4.11.2")

            addIntegerField(IndoorEntity::class.java, "sdk_version", 387)
            addTextField(IndoorEntity::class.java, "sdk_version_name", "4.11.2")

            addIntegerField(LocationGroupEntity::class.java, "sdk_version", 387)
            addTextField(LocationGroupEntity::class.java, "sdk_version_name", "4.11.2")

            addIntegerField(PhoneCallEntity::class.java, "sdk_version", 387)
            addTextField(PhoneCallEntity::class.java, "sdk_version_name", "4.11.2")

            addIntegerField(PingEntity::class.java, "sdk_version", 387)
            addTextField(PingEntity::class.java, "sdk_version_name", "4.11.2")

            addIntegerField(ScanWifiSnapshotEntity::class.java, "sdk_version", 387)
            addTextField(ScanWifiSnapshotEntity::class.java, "sdk_version_name", "4.11.2")
        }
    }

    /**
     * Old cell data rows default to CallStatus.Unknown's value.
     */
    class AddCallStatusField(connectionSource: ConnectionSource, database: SQLiteDatabase) : WeplanSdkDatabaseChange.AlterTableChange(connectionSource, database) {
        override fun apply() {
            addIntegerField(CellDataEntity::class.java, "call_status", CallStatus.Unknown.value)
        }
    }

    /**
     * The default is the text [], so existing rows get that list text instead of NULL.
     */
    class AddLocationCellSecondaryCells(connectionSource: ConnectionSource, database: SQLiteDatabase) : WeplanSdkDatabaseChange.AlterTableChange(connectionSource, database) {
        override fun apply() {
            addTextField(LocationCellEntity::class.java, "secondary_cells", "[]")
        }
    }

    /**
     * An integer and a text column, both without defaults.
     */
    class AddLocationCellConnectionFields(connectionSource: ConnectionSource, database: SQLiteDatabase) : WeplanSdkDatabaseChange.AlterTableChange(connectionSource, database) {
        override fun apply() {
            addIntegerField(LocationCellEntity::class.java, "connection")
            addTextField(LocationCellEntity::class.java, "wifi")
        }
    }

    /**
     * Same [] text default as the location cell secondary cells.
     */
    class AddIndoorNeighbouringCells(connectionSource: ConnectionSource, database: SQLiteDatabase) : WeplanSdkDatabaseChange.AlterTableChange(connectionSource, database) {
        override fun apply() {
            addTextField(IndoorEntity::class.java, "neighbouring_cells", "[]")
        }
    }

    /**
     * Drops the call table through a placeholder entity. ignoreErrors is true, but unlike the
     * other drops there is no surrounding try, so any exception still thrown reaches the caller.
     */
    class RemoveCallDeprecatedClasses(private val connectionSource: ConnectionSource): WeplanSdkDatabaseChange(connectionSource) {
        override fun apply() {
            TableUtils.dropTable<CallEntity, Long>(connectionSource, CallEntity::class.java, true)
        }

        /**
         * Maps only the inherited id; it exists only to name the call table.
         */
        @DatabaseTable(tableName = "call")
        class CallEntity : BaseTableEntity()
    }

    /**
     * Also selected for version 48; the second run finds the column and does nothing.
     */
    class AddGlobalThroughputServiceState(connectionSource: ConnectionSource, database: SQLiteDatabase) : WeplanSdkDatabaseChange.AlterTableChange(connectionSource, database) {
        override fun apply() {
            //GlobalThroughputEntity
            addTextField(GlobalThroughputEntity::class.java, "service_state")
        }
    }

    /**
     * Three tables get a data_connectivity text column without a default.
     */
    class AddDataConnectivityFields(connectionSource: ConnectionSource, database: SQLiteDatabase) : WeplanSdkDatabaseChange.AlterTableChange(connectionSource, database) {
        override fun apply() {
            //LocationCell
            addTextField(LocationCellEntity::class.java, "data_connectivity")
            //Throughput
            addTextField(GlobalThroughputEntity::class.java, "data_connectivity")
            //Ping
            addTextField(PingEntity::class.java, "data_connectivity")
        }
    }

    /**
     * Four tables get a device text column without a default.
     */
    class AddDeviceFields(connectionSource: ConnectionSource, database: SQLiteDatabase) : WeplanSdkDatabaseChange.AlterTableChange(connectionSource, database) {
        override fun apply() {
            //LocationCell
            addTextField(LocationCellEntity::class.java, "device")
            //Throughput
            addTextField(GlobalThroughputEntity::class.java, "device")
            //Ping
            addTextField(PingEntity::class.java, "device")
            //PhoneCall
            addTextField(PhoneCallEntity::class.java, "device")
        }
    }

    /**
     * All four integer columns default to Coverage.COVERAGE_UNKNOWN's value; the phone call table
     * gets one column for the start of a call and one for its end.
     */
    class AddCoverageFields(connectionSource: ConnectionSource, database: SQLiteDatabase) : WeplanSdkDatabaseChange.AlterTableChange(connectionSource, database) {
        override fun apply() {
            //Throughput
            addIntegerField(GlobalThroughputEntity::class.java, "coverage", Coverage.COVERAGE_UNKNOWN.value)
            //Indoor
            addIntegerField(IndoorEntity::class.java, "coverage", Coverage.COVERAGE_UNKNOWN.value)
            //PhoneCall
            addIntegerField(PhoneCallEntity::class.java, "coverage_start", Coverage.COVERAGE_UNKNOWN.value)
            addIntegerField(PhoneCallEntity::class.java, "coverage_end", Coverage.COVERAGE_UNKNOWN.value)
        }
    }

    /**
     * Old cell data rows default to NrState.None's value.
     */
    class AddNrStateField(connectionSource: ConnectionSource, database: SQLiteDatabase) : WeplanSdkDatabaseChange.AlterTableChange(connectionSource, database) {
        override fun apply() {
            //CellData
            addIntegerField(CellDataEntity::class.java, "nr_state", NrState.None.value)
        }
    }

    /**
     * Two tables get a service_state text column without a default.
     */
    class AddServiceStateFields(connectionSource: ConnectionSource, database: SQLiteDatabase) : WeplanSdkDatabaseChange.AlterTableChange(connectionSource, database) {
        override fun apply() {
            //Ping
            addTextField(PingEntity::class.java, "service_state")
            //IndoorStat
            addTextField(IndoorEntity::class.java, "service_state")
        }
    }

    /**
     * One integer column and one text column, both without defaults.
     */
    class AddSecondaryCellTypeFields(connectionSource: ConnectionSource, database: SQLiteDatabase) : WeplanSdkDatabaseChange.AlterTableChange(connectionSource, database) {
        override fun apply() {
            addIntegerField(CellDataEntity::class.java, "secondary_cell_type")
            addTextField(CellDataEntity::class.java, "secondary_cell_signal_strength")
        }
    }

    /**
     * Indoor gets the connectivity and device columns that other tables received at versions 42
     * and 43.
     */
    class AddIndoorConnectivityFields(connectionSource: ConnectionSource, database: SQLiteDatabase) : WeplanSdkDatabaseChange.AlterTableChange(connectionSource, database) {
        override fun apply() {
            addTextField(IndoorEntity::class.java, "data_connectivity")
            addTextField(IndoorEntity::class.java, "device")
        }
    }

    /**
     * Runs the cell data, indoor, ping and speed test normalizers, in that order. It inherits from
     * AlterTableChange but adds no columns itself.
     */
    class NormalizeAllLegacyData(
        private val context: Context,
        private val connectionSource: ConnectionSource,
        private val database: SQLiteDatabase
    ) : WeplanSdkDatabaseChange.AlterTableChange(connectionSource, database) {

        /**
         * WeplanDateUtils is initialised with the context before any normalizer runs.
         */
        override fun apply() {
            WeplanDateUtils.init(context)
            for (migration in listMigrations(connectionSource, database)) {
                // Each normalizer runs in its own try, so a failing table is logged with its
                // entity class and the next one still runs.
                try {
                    migration.apply()
                } catch (e: Exception) {
                    Logger.Log.error(e, "Error normalizing ${migration.entityClass}")
                }
            }
        }

        /**
         * The list is built fresh on each apply() call; each normalizer's constructor calls its
         * entity factory once to set entityClass.
         */
        private fun listMigrations(
            connectionSource: ConnectionSource,
            database: SQLiteDatabase
        ): List<LegacyDataMigration> {
            return listOf(
                CellDataNormalizer(connectionSource, database),
                IndoorNormalizer(connectionSource, database),
                PingNormalizer(connectionSource, database),
                SpeedTestNormalizer(connectionSource, database)
            )
        }
    }

    /**
     * Eight tables get subscription_id and the scan snapshot table gets subscriptionId. All are
     * text columns without defaults, and the names must stay exactly as each entity maps them.
     */
    class AddSubscriptionIdFields(connectionSource: ConnectionSource, database: SQLiteDatabase) : WeplanSdkDatabaseChange.AlterTableChange(connectionSource, database) {
        override fun apply() {
            addTextField(GlobalThroughputEntity::class.java, "subscription_id")
            addTextField(LocationCellEntity::class.java, "subscription_id")
            addTextField(PhoneCallEntity::class.java, "subscription_id")
            addTextField(PingEntity::class.java, "subscription_id")
            addTextField(VideoEntity::class.java, "subscription_id")
            addTextField(CellDataEntity::class.java, "subscription_id")
            addTextField(IndoorEntity::class.java, "subscription_id")
            addTextField(LocationGroupEntity::class.java, "subscription_id")
            addTextField(ScanWifiSnapshotEntity::class.java, "subscriptionId")
        }
    }

    /**
     * carrier_aggregation has no default, channel defaults to -1, and duplex_mode defaults to
     * DuplexMode.Unknown's value.
     */
    class AddCarrierAggregationFields(connectionSource: ConnectionSource, database: SQLiteDatabase) : WeplanSdkDatabaseChange.AlterTableChange(connectionSource, database) {
        override fun apply() {
            addIntegerField(CellDataEntity::class.java, "carrier_aggregation")
            addIntegerField(CellDataEntity::class.java, "channel", -1)
            addIntegerField(CellDataEntity::class.java, "duplex_mode", DuplexMode.Unknown.value)
        }
    }

    /**
     * No default, so existing cell data rows read NULL for cell_timestamp.
     */
    class AddCellTimestampField(connectionSource: ConnectionSource, database: SQLiteDatabase) : WeplanSdkDatabaseChange.AlterTableChange(connectionSource, database) {
        override fun apply() {
            addIntegerField(CellDataEntity::class.java, "cell_timestamp")
        }
    }

    /**
     * Four tables get a process_info text column without a default.
     */
    class AddProcessInfoFields(connectionSource: ConnectionSource, database: SQLiteDatabase) : WeplanSdkDatabaseChange.AlterTableChange(connectionSource, database) {
        override fun apply() {
            addTextField(GlobalThroughputEntity::class.java, "process_info")
            addTextField(LocationCellEntity::class.java, "process_info")
            addTextField(PingEntity::class.java, "process_info")
            addTextField(VideoEntity::class.java, "process_info")
        }
    }

    /**
     * Normalize legacy wifi data
     */
    class NormalizeWifiProviderData(
        private val context: Context,
        private val connectionSource: ConnectionSource,
        private val database: SQLiteDatabase
    ) : WeplanSdkDatabaseChange.AlterTableChange(connectionSource, database) {

        /**
         * Same flow as NormalizeAllLegacyData, with only the Wi-Fi provider normalizer in the
         * list.
         */
        override fun apply() {
            WeplanDateUtils.init(context)
            for (migration in listMigrations(connectionSource, database)) {
                try {
                    migration.apply()
                } catch (e: Exception) {
                    Logger.Log.error(e, "Error normalizing ${migration.entityClass}")
                }
            }
        }

        /**
         * A one-item list, so a failure is logged once and apply() returns normally.
         */
        private fun listMigrations(
            connectionSource: ConnectionSource,
            database: SQLiteDatabase
        ): List<LegacyDataMigration> {
            return listOf(
                WifiProviderNormalizer(connectionSource, database)
            )
        }
    }

    /**
     * Each drop has its own empty catch, so a failing drop is silent and the next one still runs.
     */
    class DeleteScreenMobilityAppThroughputActiveSnapshotAndLogInfoTables(
        private val connectionSource: ConnectionSource
    ) : WeplanSdkDatabaseChange(connectionSource) {
        override fun apply() {
            try {
                TableUtils.dropTable<ScreenUsageEntity, Long>(connectionSource, ScreenUsageEntity::class.java, true)
            } catch (e: Exception) {
            }
            try {
                TableUtils.dropTable<MobilitySnapshotEntity, Long>(connectionSource, MobilitySnapshotEntity::class.java, true)
            } catch (e: Exception) {
            }
            try {
                TableUtils.dropTable<AppThroughputEntity, Long>(connectionSource, AppThroughputEntity::class.java, true)
            } catch (e: Exception) {
            }
            try {
                TableUtils.dropTable<ActiveSnapshotEntity, Long>(connectionSource, ActiveSnapshotEntity::class.java, true)
            } catch (e: java.lang.Exception) {
            }
            try {
                TableUtils.dropTable<SdkLogInfoEntity, Long>(connectionSource, SdkLogInfoEntity::class.java, true)
            } catch (e: java.lang.Exception) {
            }
        }

        /**
         * The five nested entities map only the inherited id; dropTable needs nothing from them
         * but their table names.
         */
        @DatabaseTable(tableName = "screen_usage")
        class ScreenUsageEntity : BaseTableEntity()

        @DatabaseTable(tableName = "mobility")
        class MobilitySnapshotEntity(): BaseTableEntity()

        @DatabaseTable(tableName = "app_throughput")
        class AppThroughputEntity(): BaseTableEntity()

        @DatabaseTable(tableName = "active_snapshot")
        class ActiveSnapshotEntity() : BaseTableEntity()

        @DatabaseTable(tableName = "log_info")
        class SdkLogInfoEntity(): BaseTableEntity()

    }

    /**
     * Two integer columns without defaults, both on the cell data table.
     */
    class AddAppUsageFields(connectionSource: ConnectionSource, database: SQLiteDatabase) : AlterTableChange(connectionSource, database) {
        override fun apply() {
            // Whole device app usage KPI
            addIntegerField(CellDataEntity::class.java, "app_foreground_duration")
            addIntegerField(CellDataEntity::class.java, "app_launches")
        }
    }

    /**
     * Both idle-state columns default to 0 for existing cell data rows.
     */
    class AddIdleStateFields(connectionSource: ConnectionSource, database: SQLiteDatabase) : AlterTableChange(connectionSource, database) {
        override fun apply() {
            addIntegerField(CellDataEntity::class.java, "idle_state_light", 0)
            addIntegerField(CellDataEntity::class.java, "idle_state_deep", 0)
        }
    }

    /**
     * Text column without a default, so earlier Wi-Fi provider rows read NULL.
     */
    class AddWifiProviderPrivateIpField(connectionSource: ConnectionSource, database: SQLiteDatabase) : AlterTableChange(connectionSource, database) {
        override fun apply() {
            // Private IP for collected Wi-Fi
            addTextField(WifiProviderEntity::class.java, "private_ip")
        }
    }

    /**
     * The wifi_key text column has no default; the four transmission counters default to 0.
     */
    class AddWifiTransmissionFields(connectionSource: ConnectionSource, database: SQLiteDatabase) : AlterTableChange(connectionSource, database) {
        override fun apply() {
            addTextField(CellDataEntity::class.java, "wifi_key")

            addIntegerField(CellDataEntity::class.java, "wifi_tx_bad", 0)
            addIntegerField(CellDataEntity::class.java, "wifi_tx_retries", 0)
            addIntegerField(CellDataEntity::class.java, "wifi_tx_success", 0)
            addIntegerField(CellDataEntity::class.java, "wifi_rx_success", 0)
        }
    }

    /**
     * The cell dBm range columns take their defaults from the first and last values of
     * SignalRanges.cellDbm, so old rows carry those bounds. The Wi-Fi RSSI range, RSSI and
     * frequency columns get no default and read NULL.
     */
    class AddCellDbmAndWifiRssiFields(connectionSource: ConnectionSource, database: SQLiteDatabase) : AlterTableChange(connectionSource, database) {
        override fun apply() {
            val signal = SignalRanges.Companion
            addIntegerField(CellDataEntity::class.java, "cell_dbm_range_start", signal.cellDbm.first)
            addIntegerField(CellDataEntity::class.java, "cell_dbm_range_end", signal.cellDbm.last)

            addIntegerField(CellDataEntity::class.java, "wifi_rssi_range_start")
            addIntegerField(CellDataEntity::class.java, "wifi_rssi_range_end")

            addIntegerField(CellDataEntity::class.java, "wifi_rssi")

            addIntegerField(CellDataEntity::class.java, "wifi_frequency")
        }
    }

    /**
     * Cell data gets a text list plus an integer flag column; six other tables get
     * secondary_cell_list. None has a default.
     */
    class AddSecondaryCellFields(connectionSource: ConnectionSource, database: SQLiteDatabase) : AlterTableChange(connectionSource, database) {
        override fun apply() {
            addTextField(CellDataEntity::class.java, "secondary_cell_data_list")
            addIntegerField(CellDataEntity::class.java, "has_secondary_cell_data_list")

            addTextField(GlobalThroughputEntity::class.java, "secondary_cell_list")
            addTextField(IndoorEntity::class.java, "secondary_cell_list")
            addTextField(LocationCellEntity::class.java, "secondary_cell_list")
            addTextField(PingEntity::class.java, "secondary_cell_list")
            addTextField(VideoEntity::class.java, "secondary_cell_list")
            addTextField(WebEntity::class.java, "secondary_cell_list")
        }
    }

    /**
     * Existing phone call rows get CallType.Call's value, while cell data rows in the next change
     * get CallType.None's value.
     */
    class AddPhoneCallCallTypeField(connectionSource: ConnectionSource, database: SQLiteDatabase): AlterTableChange(connectionSource, database) {
        override fun apply() {
            addIntegerField(PhoneCallEntity::class.java, "call_type", CallType.Call.value)
        }

    }

    /**
     * Old cell data rows default to CallType.None's value.
     */
    class AddCellDataCallTypeField(connectionSource: ConnectionSource, database: SQLiteDatabase): AlterTableChange(connectionSource, database) {
        override fun apply() {
            addIntegerField(CellDataEntity::class.java, "call_type", CallType.None.value)
        }

    }

    /**
     * Inherits from AlterTableChange but adds no columns. clearTable deletes every row, and an
     * exception from it is not caught.
     */
    class ClearSpeedTestTable(
        private val connectionSource: ConnectionSource,
        database: SQLiteDatabase
    ) : AlterTableChange(connectionSource, database) {
        override fun apply() {
            TableUtils.clearTable(connectionSource, SpeedTestEntity::class.java)
        }

    }

    /**
     * Default [] text for existing throughput rows.
     */
    class AddBytesHistogramField(connectionSource: ConnectionSource, database: SQLiteDatabase): AlterTableChange(connectionSource, database) {
        override fun apply() {
            addTextField(GlobalThroughputEntity::class.java, "bytes_histogram", "[]")
        }

    }

    /**
     * The two integer columns default to 0; the Wi-Fi start and end text columns have no default.
     */
    class AddPhoneCall5gFields(connectionSource: ConnectionSource, database: SQLiteDatabase): AlterTableChange(connectionSource, database) {
        override fun apply() {
            addIntegerField(PhoneCallEntity::class.java, "duration_5g", 0)
            addIntegerField(PhoneCallEntity::class.java, "average_dbm_nr", 0)
            addTextField(PhoneCallEntity::class.java, "wifi_start")
            addTextField(PhoneCallEntity::class.java, "wifi_end")
        }

    }
    /**
     * Web and video rows get OriginType.Unknown's value as their origin.
     */
    class AddOriginFields(connectionSource: ConnectionSource, database: SQLiteDatabase): AlterTableChange(connectionSource, database) {
        override fun apply() {
            addIntegerField(WebEntity::class.java, "origin", OriginType.Unknown.value)
            addIntegerField(VideoEntity::class.java, "origin", OriginType.Unknown.value)
        }
    }

    /**
     * Three tables get a hostTestId text column with a quoted default.
     */
    class AddHostTestIdFields(connectionSource: ConnectionSource, database: SQLiteDatabase): AlterTableChange(connectionSource, database) {
        override fun apply() {
            addTextField(SpeedTestEntity::class.java, "hostTestId", "")
            addTextField(WebEntity::class.java, "hostTestId", "")
            addTextField(VideoEntity::class.java, "hostTestId", "")
        }
    }

    /**
     * The cell data table gets wifiProviderAsn and the Wi-Fi provider table gets asn, each with a
     * quoted text default.
     */
    class AddWifiProviderAsnFields(connectionSource: ConnectionSource, database: SQLiteDatabase): AlterTableChange(connectionSource, database) {
        override fun apply() {
            addTextField(CellDataEntity::class.java, "wifiProviderAsn", "")
            addTextField(WifiProviderEntity::class.java, "asn", "")
        }
    }

    /**
     * Seven tables get the same text default, taken from Trigger.Unknown's value and quoted as a
     * text literal.
     */
    class AddTriggerFields(connectionSource: ConnectionSource, database: SQLiteDatabase): AlterTableChange(connectionSource, database) {
        override fun apply() {
            addTextField(GlobalThroughputEntity::class.java, "trigger", Trigger.Unknown.value)
            addTextField(IndoorEntity::class.java, "trigger", Trigger.Unknown.value)
            addTextField(LocationCellEntity::class.java, "trigger", Trigger.Unknown.value)
            addTextField(PingEntity::class.java, "trigger", Trigger.Unknown.value)
            addTextField(SpeedTestEntity::class.java, "trigger", Trigger.Unknown.value)
            addTextField(VideoEntity::class.java, "trigger", Trigger.Unknown.value)
            addTextField(WebEntity::class.java, "trigger", Trigger.Unknown.value)
        }
    }

    /**
     * Seven tables get a cell_fallback text column without a default.
     */
    class AddCellFallbackField(connectionSource: ConnectionSource, database: SQLiteDatabase): AlterTableChange(connectionSource, database) {
        override fun apply() {
            addTextField(GlobalThroughputEntity::class.java, "cell_fallback")
            addTextField(IndoorEntity::class.java, "cell_fallback")
            addTextField(LocationCellEntity::class.java, "cell_fallback")
            addTextField(PingEntity::class.java, "cell_fallback")
            addTextField(SpeedTestEntity::class.java, "cell_fallback")
            addTextField(VideoEntity::class.java, "cell_fallback")
            addTextField(WebEntity::class.java, "cell_fallback")
        }
    }

    /**
     * Each of the seven tables gets data_subscription defaulting to 1, so rows stored earlier read
     * 1.
     */
    class AddDataSubscriptionFields(connectionSource: ConnectionSource, database: SQLiteDatabase): AlterTableChange(connectionSource, database) {
        override fun apply() {
            addIntegerField(GlobalThroughputEntity::class.java, "data_subscription", 1)
            addIntegerField(IndoorEntity::class.java, "data_subscription", 1)
            addIntegerField(LocationCellEntity::class.java, "data_subscription", 1)
            addIntegerField(PingEntity::class.java, "data_subscription", 1)
            addIntegerField(SpeedTestEntity::class.java, "data_subscription", 1)
            addIntegerField(VideoEntity::class.java, "data_subscription", 1)
            addIntegerField(WebEntity::class.java, "data_subscription", 1)
        }
    }

    /**
     * The cell data table gets the same column and default of 1 in a separate version.
     */
    class AddCellDataSubscriptionField(connectionSource: ConnectionSource, database: SQLiteDatabase): AlterTableChange(connectionSource, database) {
        override fun apply() {
            addIntegerField(CellDataEntity::class.java, "data_subscription", 1)
        }
    }

    /**
     * Old cell data rows default to NrFrequencyRange.Unknown's value.
     */
    class AddNrFrequencyRangeField(connectionSource: ConnectionSource, database: SQLiteDatabase): AlterTableChange(connectionSource, database) {
        override fun apply() {
            addIntegerField(CellDataEntity::class.java, "nr_frequency_range", NrFrequencyRange.Unknown.value)
        }
    }

    /**
     * Unlike the other tables, phone calls get data_subscription without a default, so old call
     * rows read NULL.
     */
    class AddPhoneCallDataSubscriptionField(connectionSource: ConnectionSource, database: SQLiteDatabase): AlterTableChange(connectionSource, database) {
        override fun apply() {
            addIntegerField(PhoneCallEntity::class.java, "data_subscription")
        }
    }

    /**
     * Same pattern as the earlier multi-drop change: each drop is wrapped on its own, and the
     * nested entities name the four tables.
     */
    class DeleteLegacyKpiClasses(private val connectionSource: ConnectionSource) : WeplanSdkDatabaseChange(connectionSource) {
        override fun apply() {
            try {
                TableUtils.dropTable<AppCellTrafficEntity, Long>(connectionSource, AppCellTrafficEntity::class.java, true)
            } catch (e: Exception) {
            }
            try {
                TableUtils.dropTable<AppUsageEntity, Long>(connectionSource, AppUsageEntity::class.java, true)
            } catch (e: Exception) {
            }
            try {
                TableUtils.dropTable<BatteryStatusEntity, Long>(connectionSource, BatteryStatusEntity::class.java, true)
            } catch (e: Exception) {
            }
            try {
                TableUtils.dropTable<NetworkDevicesEntity, Long>(connectionSource, NetworkDevicesEntity::class.java, true)
            } catch (e: Exception) {
            }
        }

        /**
         * Each placeholder maps only the inherited id.
         */
        @DatabaseTable(tableName = "app_cell_traffic")
        class AppCellTrafficEntity : BaseTableEntity()

        @DatabaseTable(tableName = "app_usage")
        class AppUsageEntity : BaseTableEntity()

        @DatabaseTable(tableName = "battery_status")
        class BatteryStatusEntity : BaseTableEntity()

        @DatabaseTable(tableName = "network_devices")
        class NetworkDevicesEntity : BaseTableEntity()
    }

    /**
     * Seven tables default to CallType.None's value, like the cell data table at version 66.
     */
    class AddCallTypeFields(connectionSource: ConnectionSource, database: SQLiteDatabase): AlterTableChange(connectionSource, database) {
        override fun apply() {
            addIntegerField(GlobalThroughputEntity::class.java, "call_type", CallType.None.value)
            addIntegerField(IndoorEntity::class.java, "call_type", CallType.None.value)
            addIntegerField(LocationCellEntity::class.java, "call_type", CallType.None.value)
            addIntegerField(PingEntity::class.java, "call_type", CallType.None.value)
            addIntegerField(SpeedTestEntity::class.java, "call_type", CallType.None.value)
            addIntegerField(VideoEntity::class.java, "call_type", CallType.None.value)
            addIntegerField(WebEntity::class.java, "call_type", CallType.None.value)
        }
    }

    /**
     * Both columns default to the text [], so old call rows hold that list text.
     */
    class AddPhoneCallNeighbouringCells(connectionSource: ConnectionSource, database: SQLiteDatabase): AlterTableChange(connectionSource, database) {
        override fun apply() {
            addTextField(PhoneCallEntity::class.java, "neighbouring_cells_start", "[]")
            addTextField(PhoneCallEntity::class.java, "neighbouring_cells_end", "[]")
        }
    }

    /**
     * Same flow as the other normalize changes, with only the location cell normalizer.
     */
    class NormalizeLocationCellData(
        private val context: Context,
        private val connectionSource: ConnectionSource,
        private val database: SQLiteDatabase
    ) : WeplanSdkDatabaseChange.AlterTableChange(connectionSource, database) {

        override fun apply() {
            WeplanDateUtils.init(context)
            for (migration in listMigrations(connectionSource, database)) {
                try {
                    migration.apply()
                } catch (e: Exception) {
                    Logger.Log.error(e, "Error normalizing ${migration.entityClass}")
                }
            }
        }

        private fun listMigrations(
            connectionSource: ConnectionSource,
            database: SQLiteDatabase
        ): List<LegacyDataMigration> {
            return listOf(
                LocationCellNormalizer(connectionSource, database)
            )
        }
    }

    /**
     * Same flow again, with only the cell identity normalizer.
     */
    class NormalizeCellIdentityData(
        private val context: Context,
        private val connectionSource: ConnectionSource,
        private val database: SQLiteDatabase
    ) : WeplanSdkDatabaseChange.AlterTableChange(connectionSource, database) {

        override fun apply() {
            WeplanDateUtils.init(context)
            for (migration in listMigrations(connectionSource, database)) {
                try {
                    migration.apply()
                } catch (e: Exception) {
                    Logger.Log.error(e, "Error normalizing ${migration.entityClass}")
                }
            }
        }

        private fun listMigrations(
            connectionSource: ConnectionSource,
            database: SQLiteDatabase
        ): List<LegacyDataMigration> {
            return listOf(
                CellIdentityNormalizer(connectionSource, database)
            )
        }
    }

    /**
     * validated defaults to 1 for config rows that already exist.
     */
    class AddSdkConfigValidatedField(connectionSource: ConnectionSource, database: SQLiteDatabase): AlterTableChange(connectionSource, database) {
        override fun apply() {
            addIntegerField(SdkConfigEntity::class.java, "validated", 1)
        }
    }

    /**
     * Three text columns on cell data. latest_coverage_on_cell defaults to the quoted text '0',
     * not to an integer, and limited_coverage_secondary_cells defaults to [].
     */
    class AddCoverageOnCellFields(connectionSource: ConnectionSource, database: SQLiteDatabase): AlterTableChange(connectionSource, database) {
        override fun apply() {
            addTextField(CellDataEntity::class.java, "latest_coverage_on_cell", "0")
            addTextField(CellDataEntity::class.java, "limited_coverage_primary_cell")
            addTextField(CellDataEntity::class.java, "limited_coverage_secondary_cells", "[]")
        }
    }

    /**
     * Ping gets origin and hostTestId here, which web and video received earlier; opinion_score
     * goes to six tables with no default.
     */
    class AddOpinionScoreFields(connectionSource: ConnectionSource, database: SQLiteDatabase): AlterTableChange(connectionSource, database) {
        override fun apply() {
            addIntegerField(PingEntity::class.java, "origin", OriginType.Unknown.value)
            addTextField(PingEntity::class.java, "hostTestId", "")
            addIntegerField(PingEntity::class.java, "opinion_score")
            addIntegerField(SpeedTestEntity::class.java, "opinion_score")
            addIntegerField(TraceRouteEntity::class.java, "opinion_score")
            addIntegerField(VideoEntity::class.java, "opinion_score")
            addIntegerField(WebEntity::class.java, "opinion_score")
            addIntegerField(YoutubeEntity::class.java, "opinion_score")
        }
    }

    /**
     * Both counters default to 0 for KPI usage rows already present.
     */
    class AddKpiUsageCountFields(connectionSource: ConnectionSource, database: SQLiteDatabase): AlterTableChange(connectionSource, database) {
        override fun apply() {
            addIntegerField(KpiUsageEntity::class.java, "event_count", 0)
            addIntegerField(KpiUsageEntity::class.java, "count_analytics_event", 0)
        }
    }

    /**
     * All eleven tables default to DataActivity.UNKNOWN's value.
     */
    class AddDataActivityField(connectionSource: ConnectionSource, database: SQLiteDatabase): AlterTableChange(connectionSource, database) {
        override fun apply() {
            addIntegerField(CellDataEntity::class.java, "data_activity", DataActivity.UNKNOWN.value)
            addIntegerField(GlobalThroughputEntity::class.java, "data_activity", DataActivity.UNKNOWN.value)
            addIntegerField(IndoorEntity::class.java, "data_activity", DataActivity.UNKNOWN.value)
            addIntegerField(LocationCellEntity::class.java, "data_activity", DataActivity.UNKNOWN.value)
            addIntegerField(PhoneCallEntity::class.java, "data_activity", DataActivity.UNKNOWN.value)
            addIntegerField(PingEntity::class.java, "data_activity", DataActivity.UNKNOWN.value)
            addIntegerField(SpeedTestEntity::class.java, "data_activity", DataActivity.UNKNOWN.value)
            addIntegerField(TraceRouteEntity::class.java, "data_activity", DataActivity.UNKNOWN.value)
            addIntegerField(VideoEntity::class.java, "data_activity", DataActivity.UNKNOWN.value)
            addIntegerField(WebEntity::class.java, "data_activity", DataActivity.UNKNOWN.value)
            addIntegerField(YoutubeEntity::class.java, "data_activity", DataActivity.UNKNOWN.value)
        }
    }

    /**
     * Eleven tables get a neighbouring_cell_list text column without a default.
     */
    class AddNeighbouringCellListField(connectionSource: ConnectionSource, database: SQLiteDatabase): AlterTableChange(connectionSource, database) {
        override fun apply() {
            addTextField(CellDataEntity::class.java, "neighbouring_cell_list")
            addTextField(GlobalThroughputEntity::class.java, "neighbouring_cell_list")
            addTextField(IndoorEntity::class.java, "neighbouring_cell_list")
            addTextField(LocationCellEntity::class.java, "neighbouring_cell_list")
            addTextField(PhoneCallEntity::class.java, "neighbouring_cell_list")
            addTextField(PingEntity::class.java, "neighbouring_cell_list")
            addTextField(SpeedTestEntity::class.java, "neighbouring_cell_list")
            addTextField(TraceRouteEntity::class.java, "neighbouring_cell_list")
            addTextField(VideoEntity::class.java, "neighbouring_cell_list")
            addTextField(WebEntity::class.java, "neighbouring_cell_list")
            addTextField(YoutubeEntity::class.java, "neighbouring_cell_list")
        }
    }

    /**
     * Two text columns without defaults on the ping table.
     */
    class AddPingParamsFields(connectionSource: ConnectionSource, database: SQLiteDatabase): AlterTableChange(connectionSource, database) {
        override fun apply() {
            addTextField(PingEntity::class.java, "destination")
            addTextField(PingEntity::class.java, "ping_params")
        }
    }

    /**
     * Old ping rows default to IpVersion.IpV4's value.
     */
    class AddPingIpVersionField(connectionSource: ConnectionSource, database: SQLiteDatabase): AlterTableChange(connectionSource, database) {
        override fun apply() {
            addIntegerField(PingEntity::class.java, "ip_version", IpVersion.IpV4.value)
        }
    }

    /**
     * Existing Wi-Fi provider rows read 0 for hasIpv6Support.
     */
    class AddIpv6SupportField(connectionSource: ConnectionSource, database: SQLiteDatabase): AlterTableChange(connectionSource, database) {
        override fun apply() {
            addIntegerField(WifiProviderEntity::class.java, "hasIpv6Support", 0)
        }
    }

    /**
     * Eleven tables get a wifiEnabled integer column with no default, so rows already stored read
     * NULL there.
     */
    class WifiEnabledFieldsChange(connectionSource: ConnectionSource, database: SQLiteDatabase): AlterTableChange(connectionSource, database) {
        override fun apply() {
            addIntegerField(CellDataEntity::class.java, "wifiEnabled")
            addIntegerField(GlobalThroughputEntity::class.java, "wifiEnabled")
            addIntegerField(IndoorEntity::class.java, "wifiEnabled")
            addIntegerField(LocationCellEntity::class.java, "wifiEnabled")
            addIntegerField(PhoneCallEntity::class.java, "wifiEnabled")
            addIntegerField(PingEntity::class.java, "wifiEnabled")
            addIntegerField(SpeedTestEntity::class.java, "wifiEnabled")
            addIntegerField(TraceRouteEntity::class.java, "wifiEnabled")
            addIntegerField(VideoEntity::class.java, "wifiEnabled")
            addIntegerField(YoutubeEntity::class.java, "wifiEnabled")
            addIntegerField(WebEntity::class.java, "wifiEnabled")
        }
    }


    /**
     * Base for the normalizers, each of which rebuilds one table. The live table is renamed to its
     * _old name and a fresh one is created from the entity class. Each old row is then read
     * through mapCursor into a LegacyRecord and written as a new entity built by entityFactory,
     * and finally the old table is dropped. Subclasses supply only mapCursor and the factory.
     */
    abstract class LegacyDataMigration(
        connectionSource: ConnectionSource,
        private val database: SQLiteDatabase,
        private val entityFactory: () -> Any,
    ) : WeplanSdkDatabaseChange(connectionSource) {

        /**
         * Computed once at construction by calling entityFactory, so the factory runs once here
         * and again for every migrated row. The table names and the DAO all come from this class.
         */
        val entityClass: Class<*> = entityFactory().javaClass

        /**
         * Final, so subclasses cannot replace the rename, copy and drop sequence.
         */
        final override fun apply() = replaceTable(database)

        /**
         * Maps the current row of the old table; returning null skips that row.
         */
        abstract fun mapCursor(cursor: Cursor): LegacyRecord?

        private fun readOldRows(tableName: String = entityClass.oldTableName()): List<LegacyRecord> {
            // readOldRows collects every mapped row of the _old table into memory before any
            // insert. Any exception, including a missing _old table, is logged and the rows
            // gathered so far are returned.
            val list = mutableListOf<LegacyRecord>()
            var cursor: Cursor? = null
            try {
                // Reads all columns, so mapCursor can look up whatever the old schema held.
                cursor = database.rawQuery("SELECT * FROM `${tableName}`", null)
                // moveToFirst is false on an empty table, so no row is read and the list stays
                // empty.
                if (cursor != null && cursor.moveToFirst()) {
                    // The loop stops after the last row by checking isLast before calling
                    // moveToNext. Example: with three rows where mapCursor returns null for the
                    // second, the list holds the first and the third.
                    do {
                        mapCursor(cursor)?.let { list.add(it) }
                    } while (!cursor.isLast && cursor.moveToNext())
                }
            } catch (e: Exception) {
                Logger.Log.tag("DATABASE").error(e, "Error getting old LocationCell data")
            } finally {
                cursor?.close()
            }
            return list
        }

        /**
         * Appends _old to the entity's table name, so a table T becomes T_old; the rename, the
         * read and the drop all use this same name.
         */
        private fun Class<*>.oldTableName(): String {
            return "${TableNames.nameOf(this)}_old"
        }

        /**
         * The order matters: rename first so createTable finds no table and builds the current
         * schema, then read from _old, insert, and drop _old last.
         */
        private fun replaceTable(database: SQLiteDatabase) {
            // RENAME CLASS TABLE
            val tableName = TableNames.nameOf(entityClass)
            val oldTableName = entityClass.oldTableName()
            try {
                // A rename failure is logged and the steps below still run; reading the _old table
                // then fails if none exists, leaving nothing to copy.
                database.execSQL("ALTER TABLE $tableName RENAME TO $oldTableName")
            } catch (e: Exception) {
                Logger.Log.tag("DATABASE").error(e, "Error renaming Table $tableName to $oldTableName")
            }

            // CREATE
            Logger.Log.tag("DATABASE").info("Create new $tableName")
            // Because the original table was renamed away, createTableIfNotExists builds it anew
            // with the entity's current columns.
            createTable(entityClass)
            val dao = getBaseDao(entityClass)
            // The read, the inserts and the drop run together as one ORMLite batch on the entity's
            // DAO.
            dao.callBatchTasks {
                // READ
                val old = readOldRows()

                // INSERT
                for (legacy in old) {
                    try {
                        // A fresh object from the factory for each legacy row.
                        val value = entityFactory()
                        // The factory's objects must implement SyncableEntity<LegacyRecord>;
                        // otherwise the cast throws, and the row is logged and skipped.
                        @Suppress("UNCHECKED_CAST")
                        val entity = value as SyncableEntity<LegacyRecord>
                        // The SDK version fields are copied first, then the subscription id and
                        // common data, then the entity-specific fields, all from the same legacy
                        // record.
                        entity.setSdkInfo(legacy.sdkVersion, legacy.sdkVersionName)
                        entity.setCommonInfo(legacy.subscriptionId, legacy)
                        entity.setCustomData(legacy)
                        // createOrUpdate inserts the entity, or updates the row with the same id
                        // if one exists.
                        dao.createOrUpdate(value)
                    } catch (e: Exception) {
                        // A failing row is logged and skipped; the loop moves on to the next row,
                        // and the drop below still runs.
                        Logger.Log.tag("DATABASE").error(e, "Error inserting element in $tableName")
                    }
                }

                // DROP
                try {
                    // Runs inside the batch after every insert; a failed drop is only logged,
                    // leaving the _old table in place.
                    database.execSQL("DROP TABLE $oldTableName")
                } catch (e: Exception) {
                    Logger.Log.tag("DATABASE").error(e, "Error dropping $oldTableName")
                }
            }
        }
    }
}
