/*
 * Maps an EventSyncableInfo onto flat ORMLite columns and reads it back, so a stored row can
 * itself be used as an EventSyncableInfo. setCommonInfo fills the columns from a live info object:
 * nested objects become JSON strings, enums become their value codes, and empty wifi,
 * connectivity, device, service-state and process data are stored as null. The getters reverse
 * this by rebuilding objects from JSON or codes, and fall back to Unknown or Empty defaults when a
 * column is null. Only the cell environment is cached after its first read; every other getter
 * parses its column again on each call.
 */
package com.zalrobex.sdk.core.repository.sqlite.sdk.model

import com.zalrobex.sdk.core.domain.controller.data.cell.model.Cell
import com.zalrobex.sdk.core.domain.controller.data.location.LocationReadable
import com.zalrobex.weplansdk.CallStatus
import com.zalrobex.weplansdk.CallType
import com.zalrobex.weplansdk.CellEnvironment
import com.zalrobex.weplansdk.ConnectionType
import com.zalrobex.weplansdk.DataActivity
import com.zalrobex.weplansdk.DataConnectivity
import com.zalrobex.weplansdk.DeviceSnapshot
import com.zalrobex.weplansdk.EventSyncableInfo
import com.zalrobex.weplansdk.MobilityStatus
import com.zalrobex.weplansdk.ProcessStatusInfo
import com.zalrobex.weplansdk.ScreenState
import com.zalrobex.weplansdk.SerializationPolicy
import com.zalrobex.weplansdk.ServiceState
import com.zalrobex.weplansdk.Trigger
import com.zalrobex.weplansdk.WifiData
import com.j256.ormlite.field.DatabaseField

internal abstract class EventSyncableEntity<T: EventSyncableInfo>
    : SyncableEntity<T>(),
    EventSyncableInfo {
    object Field {
        const val LOCATION = "location"
        const val CELL = "cell"
        const val CELL_FALLBACK = "cell_fallback"
        const val SECONDARY_CELLS = "secondary_cell_list"
        const val NEIGHBOURING_CELLS = "neighbouring_cell_list"
        const val CONNECTION = "connection"
        const val WIFI = "wifi"
        const val WIFI_ENABLED = "wifiEnabled"
        const val DATA_CONNECTIVITY = "data_connectivity"
        const val SCREEN = "screen"
        const val DEVICE = "device"
        const val MOBILITY = "mobility"
        const val CALL_STATUS = "call_status"
        const val CALL_TYPE = "call_type"
        const val TRIGGER = "trigger"
        const val DATA_SUBSCRIPTION = "data_subscription"
        const val SERVICE_STATE = "service_state"
        const val DATA_ACTIVITY = "data_activity"
        const val PROCESS_INFO = "process_info"
    }

    /**
     * super runs first so the base columns are set before this class's columns. Every column below
     * is then assigned, nulls included, so none keeps a value left from earlier. For example, a
     * DataConnectivity whose isEmpty() is true is stored as null, and getDataConnectivity later
     * returns DataConnectivity.Unknown for it.
     */
    override fun setCommonInfo(subscriptionId: Int, syncableInfo: T) {
        super.setCommonInfo(subscriptionId, syncableInfo)
        locationJson = syncableInfo.getLocation()?.toJsonString()
        // cachedCellEnvironment is not cleared here, so a getCellEnvironment call made before this
        // point keeps returning the environment built from the old cell column.
        cell = syncableInfo.getCellEnvironment()?.getPrimaryCell()?.toJson()
        cellFallback = syncableInfo.getCellEnvironment()?.getPrimaryFallbackCell()?.toJson()
        // The secondary and neighbour lists are serialised only when a cell environment exists;
        // otherwise their columns become null.
        secondaryCells = syncableInfo.getCellEnvironment()?.getSecondaryCellList()?.let { Cell.listToJsonString(it) }
        neighbouringCells = syncableInfo.getCellEnvironment()?.getNeighbourCellList()?.let { Cell.listToJsonString(it) }
        connectionValue = syncableInfo.getConnection().value
        wifi = syncableInfo.getWifiData()?.takeIf { it.isEmpty().not() }?.toJsonString()
        // The wifi-enabled flag is copied from the info as is, so it can be true even when the
        // wifi column above was set to null.
        isWifiAvailable = syncableInfo.isWifiEnabled()
        dataConnectivityJson = syncableInfo.getDataConnectivity().takeIf { it.isEmpty().not() }
            ?.toJsonString()
        device = syncableInfo.getDeviceSnapshot().takeIf { it.isEmpty().not() }?.toJsonString()
        serviceStateJson = syncableInfo.getServiceState().takeIf { it.isEmpty().not() }?.toJsonString()
        processStatusInfoJson = syncableInfo.getProcessStatusInfo().takeIf { it.isEmpty().not() }?.toJsonString()
        screenStateValue = syncableInfo.getScreenState().value
        mobilityStatus = syncableInfo.getMobility().value
        callStatusValue = syncableInfo.getCallStatus().value
        callTypeValue = syncableInfo.getCallType().value
        dataActivityValue = syncableInfo.getDataActivity().value
        triggerValue = syncableInfo.getTrigger().value
        dataSubscription = syncableInfo.isDataSubscription()
    }

    @DatabaseField(columnName = Field.LOCATION)
    private var locationJson: String? = null

    @DatabaseField(columnName = Field.CELL)
    private var cell: String? = null

    @DatabaseField(columnName = Field.CELL_FALLBACK)
    internal var cellFallback: String? = null

    @DatabaseField(columnName = Field.SECONDARY_CELLS)
    internal var secondaryCells: String? = null

    @DatabaseField(columnName = Field.NEIGHBOURING_CELLS)
    internal var neighbouringCells: String? = null

    /**
     * Enum-backed columns hold value codes and start at their UNKNOWN, None or Unknown code, so an
     * entity that is never filled reads back as unknown rather than failing.
     */
    @DatabaseField(columnName = Field.CONNECTION)
    private var connectionValue: Int = ConnectionType.UNKNOWN.value

    @DatabaseField(columnName = Field.WIFI)
    private var wifi: String? = null

    /**
     * The initializer runs at construction, while wifi is still null, so the starting value is
     * false; setCommonInfo or an ORMLite load replaces it.
     */
    @DatabaseField(columnName = Field.WIFI_ENABLED)
    private var isWifiAvailable = wifi != null

    @DatabaseField(columnName = Field.DATA_CONNECTIVITY)
    private var dataConnectivityJson: String? = null

    @DatabaseField(columnName = Field.SCREEN)
    private var screenStateValue: Int = ScreenState.UNKNOWN.value

    @DatabaseField(columnName = Field.DEVICE)
    private var device: String? = null

    @DatabaseField(columnName = Field.MOBILITY)
    private var mobilityStatus: Int = MobilityStatus.UNKNOWN.value

    @DatabaseField(columnName = Field.CALL_STATUS)
    private var callStatusValue: Int = CallStatus.Unknown.value

    @DatabaseField(columnName = Field.CALL_TYPE)
    private var callTypeValue: Int = CallType.None.value

    @DatabaseField(columnName = Field.TRIGGER)
    private var triggerValue: String = Trigger.Unknown.value

    /**
     * Unlike the other columns, this one starts at true, so an unfilled entity reports itself as a
     * data subscription.
     */
    @DatabaseField(columnName = Field.DATA_SUBSCRIPTION)
    private var dataSubscription: Boolean = true

    @DatabaseField(columnName = Field.SERVICE_STATE)
    private var serviceStateJson: String? = null

    @DatabaseField(columnName = Field.DATA_ACTIVITY)
    private var dataActivityValue: Int = DataActivity.UNKNOWN.value

    @DatabaseField(columnName = Field.PROCESS_INFO)
    private var processStatusInfoJson: String? = null

    /**
     * Parses the location JSON again on every call, with no caching.
     */
    override fun getLocation(): LocationReadable? {
        return LocationReadable.fromJsonString(locationJson)
    }

    override fun getCellSdk(): Cell? {
        return getCellEnvironment()?.getPrimaryCell()
    }

    private var cachedCellEnvironment: CellEnvironment? = null
    /**
     * Built only when the cache is null. If Cell.fromJsonString(cell) yields null, the cache stays
     * null and parsing is tried again on the next call. The primary cell is captured once, but the
     * fallback, secondary and neighbour getters re-read their columns on every call.
     */
    override fun getCellEnvironment(): CellEnvironment? {
        if (cachedCellEnvironment == null) {
            cachedCellEnvironment = Cell.fromJsonString(cell)?.let {
                object : CellEnvironment {
                    override fun getPrimaryCell(): Cell = it

                    override fun getPrimaryFallbackCell(): Cell? =
                        Cell.fromJsonString(cellFallback)

                    override fun getSecondaryCellList(): List<Cell> =
                        Cell.listFromJsonString(secondaryCells)

                    override fun getNeighbourCellList(): List<Cell> =
                        Cell.listFromJsonString(neighbouringCells)

                    /**
                     * Delegates to the CellEnvironment default implementation.
                     */
                    override fun toJsonString(): String {
                        return super.toJsonString()
                    }
                }
            }
        }

        return cachedCellEnvironment
    }

    override fun getConnection(): ConnectionType {
        return ConnectionType.fromValue(connectionValue)
    }

    override fun getWifiData(): WifiData? {
        return WifiData.fromJsonString(wifi)
    }

    override fun isWifiEnabled(): Boolean = isWifiAvailable

    override fun getDataConnectivity(): DataConnectivity {
        // A null column yields DataConnectivity.Unknown; the same null-to-default pattern is used
        // for the device, service-state and process-status getters below.
        return dataConnectivityJson?.run { DataConnectivity.fromJsonString(this) } ?: DataConnectivity.Unknown
    }

    override fun getDeviceSnapshot(): DeviceSnapshot {
        return device?.run { DeviceSnapshot.fromJsonString(this) } ?: DeviceSnapshot.EmptyDevice
    }

    override fun getScreenState(): ScreenState {
        return ScreenState.fromValue(screenStateValue)
    }

    override fun getMobility(): MobilityStatus {
        return MobilityStatus.fromValue(mobilityStatus)
    }

    override fun getCallStatus(): CallStatus {
        return CallStatus.fromValue(callStatusValue)
    }

    override fun getCallType(): CallType {
        return CallType.fromValue(callTypeValue)
    }

    override fun getDataActivity(): DataActivity {
        return DataActivity.fromValue(dataActivityValue)
    }

    override fun getTrigger(): Trigger {
        return Trigger.fromValue(triggerValue)
    }

    override fun isDataSubscription(): Boolean = dataSubscription
    /**
     * Names EventSyncableInfo explicitly to choose its default isGeoReferenced among the
     * implementations this class inherits.
     */
    override fun isGeoReferenced(): Boolean = super<EventSyncableInfo>.isGeoReferenced()

    override fun getServiceState(): ServiceState {
        return serviceStateJson?.run { ServiceState.fromJsonString(this) } ?: ServiceState.EmptyServiceState
    }

    override fun getProcessStatusInfo(): ProcessStatusInfo {
        return processStatusInfoJson?.run { ProcessStatusInfo.fromJsonString(this) } ?: ProcessStatusInfo.EmptyProcessStatus
    }

    /**
     * Not annotated as a column, so it is not persisted: each instance, loaded or new, starts at
     * SerializationPolicy.Default.
     */
    override var serializationPolicy: SerializationPolicy = SerializationPolicy.Default
}
