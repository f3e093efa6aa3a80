/*
 * Converts EventualDatableKpi snapshots to and from Gson JSON trees. serialize starts from the
 * object that DatableKpiSerializer produces and adds trigger, cell, location, wifi, connection,
 * screen, mobility, call, subscription and snapshot properties, with most optional blocks gated by
 * include flags. Secondary and neighbour cells are merged, capped by
 * remoteParamsSettings.cellLimit() and counted per cell type. deserialize wraps the object in
 * JsonSnapshot, which reads each field at construction and substitutes defaults for missing keys.
 * Both directions share one lazily built Gson held in the companion.
 */
package com.zalrobex.sdk.core.domain.api.serializer.converter

import com.zalrobex.sdk.core.domain.controller.data.cell.CellSdk
import com.zalrobex.sdk.core.domain.controller.data.cell.model.Cell
import com.zalrobex.sdk.core.domain.controller.data.location.LocationReadable
import com.zalrobex.sdk.core.domain.serializer.ItemSerializer
import com.zalrobex.utils.date.WeplanDate
import com.zalrobex.utils.logger.Logger
import com.zalrobex.weplansdk.CallStatus
import com.zalrobex.weplansdk.CallType
import com.zalrobex.weplansdk.CellEnvironment
import com.zalrobex.weplansdk.CellListLimiter
import com.zalrobex.weplansdk.CellType
import com.zalrobex.weplansdk.ConnectionType
import com.zalrobex.weplansdk.DataActivity
import com.zalrobex.weplansdk.DataConnectivity
import com.zalrobex.weplansdk.DeviceSnapshot
import com.zalrobex.weplansdk.EventTrigger
import com.zalrobex.weplansdk.EventualDatableKpi
import com.zalrobex.sdk.core.domain.api.serializer.converter.GsonFactory
import com.zalrobex.weplansdk.MobilityStatus
import com.zalrobex.weplansdk.ProcessStatusSnapshot
import com.zalrobex.weplansdk.RemoteParamsSettings
import com.zalrobex.weplansdk.ScreenState
import com.zalrobex.weplansdk.ServiceStateSnapshot
import com.zalrobex.weplansdk.SimConnectionStatus
import com.zalrobex.weplansdk.WifiData
import com.google.gson.Gson
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonSerializationContext
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

/**
 * Constructor keys name the JSON properties written by serialize, but JsonSnapshot reads the
 * default key names literally, so output made with other keys is not read back into those fields.
 * The var flags and policy can be changed after construction and take effect on the next serialize
 * call.
 */
class EventualDatableKpiSerializer(
    private val locationKey: String = "location",
    private val cellKey: String = "cellData",
    private val cellFallbackKey: String = "cellFallback",
    private val neighbouringCellsKey: String = "neighbouringCellDataList", // Cell[]
    private val neighbourInfoKey: String = "neighbourInfo", // JsonObject { CellType: { registered, secondary, neighbour } }
    private val wifiKey: String = "wifiData",
    private val connectionKey: String = "connectionType",
    private val screenKey: String = "screenStatus",
    private val callStatusKey: String = "callStatus",
    private val callTypeKey: String = "callType",
    private val dataConnectivityKey: String = "dataConnectivity",
    private val deviceKey: String = "device",
    private val serviceStateKey: String = "serviceState",
    private val processStatusKey: String = "processInfo",
    private val eventTriggerKey: String = "eventTrigger",
    private val isDataSubscriptionKey: String = "isDataSubscription",
    private val dataActivityKey: String = "dataActivity",
    var mobilityKey: String = "mobility",
    var includeCell: Boolean = true,
    var includeLocation: Boolean = true,
    var includeScreenStatus: Boolean = true,
    var includeServiceState: Boolean = true,
    var includeWifiData: Boolean = true,
    var includeDataConnectivity: Boolean = true,
    var includeProcessInfo: Boolean = true,
    val includeDeviceInfo: Boolean = true,
    var includeMobility: Boolean = true,
    val includeDataActivity: Boolean = true,
    var remoteParamsSettings: RemoteParamsSettings = RemoteParamsSettings.Default,
) : ItemSerializer<EventualDatableKpi> {

    // Companion members are shared by every serializer instance and by JsonSnapshot, which has no
    // reference to an outer instance.
    companion object Keys {

        /**
         * This key is fixed rather than a constructor parameter, so serialize and JsonSnapshot
         * always agree on it.
         */
        private val WIFI_ENABLED = "wifiEnabled"

        private val datableSerializer = DatableKpiSerializer()

        /**
         * Captures the generic List<CellSdk> type so Gson keeps the element type, which erasure
         * would otherwise lose.
         */
        private val cellListType = object : TypeToken<List<CellSdk>>(){}.type

        /**
         * Built on first use and then reused for every nested model conversion in both directions.
         */
        private val gson: Gson by lazy {
            GsonFactory.create(
                listOf(
                    LocationReadable::class.java,
                    Cell::class.java,
                    WifiData::class.java,
                    DataConnectivity::class.java,
                    DeviceSnapshot::class.java,
                    ServiceStateSnapshot::class.java,
                    ProcessStatusSnapshot::class.java
                )
            )
        }
    }

    // Mutates this instance and returns it for chaining, so every later serialize call on it uses
    // the new cell limit.
    fun withPolicy(policy: RemoteParamsSettings): EventualDatableKpiSerializer {
        this.remoteParamsSettings = policy
        return this
    }

    // The when must stay exhaustive, so a new CellType value forces an entry here; these strings
    // become the keys inside neighbourInfo.
    private fun CellType.cellTypeName(): String = when (this) {
        CellType.UNKNOWN -> "UNKNOWN"
        CellType.CDMA -> "CDMA"
        CellType.GSM -> "GSM"
        CellType.WCDMA -> "WCDMA"
        CellType.LTE -> "LTE"
        CellType.NR -> "NR"
    }

    override fun serialize(
        src: EventualDatableKpi?,
        typeOfSrc: Type?,
        context: JsonSerializationContext?
    ): JsonElement? {
        // A null source yields null, which Gson then writes as JSON null.
        if (src == null) return null

        // The cast assumes the base serializer returns a JsonObject; all properties below are
        // added onto that same object.
        return (datableSerializer.serialize(src, typeOfSrc, context) as JsonObject).apply {

            addProperty(eventTriggerKey, src.trigger.value())

            // When cellEnvironment is null, the whole cell block is skipped. includeCell gates
            // only the primary cell, so the fallback cell and neighbour data are still written
            // when it is false.
            src.cellEnvironment?.run {

                if(includeCell) {
                    add(cellKey, gson.toJsonTree(primaryCell, Cell::class.java))
                }

                primaryFallbackCell?.also {
                    add(cellFallbackKey, gson.toJsonTree(it, Cell::class.java))
                }

                // Secondary cells come first, then neighbours. The combined list is what the
                // limiter trims and what gets written under one key.
                val cellList = ArrayList<CellSdk>().apply {
                    addAll(secondaryCellList)
                    addAll(neighbourCellList)
                }

                Logger.Log.info("NeighbouringCellList size: ${cellList.size}")

                // The limit comes from remoteParamsSettings, so withPolicy changes how many cells
                // reach the JSON.
                val limitedCellList = CellListLimiter.limit(cellList, remoteParamsSettings.cellLimit())
                Logger.Log.info("NeighbouringCellList limited size: ${limitedCellList.size}")

                // If the limited list is empty, neither the cell list nor neighbourInfo is
                // written.
                if (limitedCellList.isNotEmpty()) {

                    add(neighbouringCellsKey, gson.toJsonTree(limitedCellList, cellListType))

                    val neighbourInfo = JsonObject()
                    // Types are visited in CellType declaration order, and only types with at
                    // least one cell get an entry. For example, limited cells LTE, LTE, NR produce
                    // entries "LTE" then "NR", with counts taken over 2 and 1 cells.
                    CellType.values().filter { type ->
                        limitedCellList.firstOrNull { it.type == type } != null
                    }.forEach { type ->

                        val neighbourCellTyped = limitedCellList.filter { it.type == type }

                        neighbourInfo.add(type.cellTypeName(), JsonObject().apply {
                            // The three counts are independent, so one cell can add to several of
                            // them or to none. Comparing with true treats a null result as not
                            // counted.
                            addProperty("registered", neighbourCellTyped.count { it.cellData.isRegistered() == true })
                            addProperty("secondary", neighbourCellTyped.count { it.cellData.connectionStatus().isSecondary() == true })
                            addProperty("neighbour", neighbourCellTyped.count { it.cellData.connectionStatus().isNeighbour() == true })
                        })
                    }

                    add(neighbourInfoKey, neighbourInfo)
                }
            }

            if(includeLocation) {
                src.location?.also {
                    add(locationKey, gson.toJsonTree(it, LocationReadable::class.java))
                }
            }

            // The wifi-enabled flag is written even when includeWifiData is false. The reader
            // falls back to wifiData presence only when this key is absent.
            addProperty(WIFI_ENABLED, src.isWifiEnabled)
            if(includeWifiData) {
                src.wifiData?.also {
                    add(wifiKey, gson.toJsonTree(it, WifiData::class.java))
                }
            }
            // Connection, call status, call type and the data subscription flag are written
            // unconditionally.
            addProperty(connectionKey, src.connection.value())

            if(includeScreenStatus) {
                addProperty(screenKey, src.screenState.value())
            }

            if (includeMobility) {
                addProperty(mobilityKey, src.mobility.value())
            }

            addProperty(callStatusKey, src.callStatus.value())
            addProperty(callTypeKey, src.callType.value())

            addProperty(isDataSubscriptionKey, src.isDataSubscription)

            if(includeDataConnectivity) {
                // Unknown snapshots are omitted. The reader restores a missing key to the matching
                // Unknown value, so omitting one loses nothing on a round trip.
                src.dataConnectivity.takeIf { !it.isUnknown() }?.also {
                    add(dataConnectivityKey, gson.toJsonTree(it, DataConnectivity::class.java))
                }
            }
            if(includeDeviceInfo) {
                src.deviceSnapshot.takeIf { !it.isUnknown() }?.also {
                    add(deviceKey, gson.toJsonTree(it, DeviceSnapshot::class.java))
                }
            }

            if(includeServiceState) {
                src.serviceState.takeIf { !it.isUnknown() }?.also {
                    add(serviceStateKey, gson.toJsonTree(it, ServiceStateSnapshot::class.java))
                }
            }

            if(includeProcessInfo) {
                src.processStatusInfo.takeIf { !it.isUnknown() }?.also {
                    add(processStatusKey, gson.toJsonTree(it, ProcessStatusSnapshot::class.java))
                }
            }

            if (includeDataActivity) {
                src.dataActivity.takeIf { !it.isUnknown() }?.also {
                    // Data activity is stored as its numeric value, not as a nested object.
                    addProperty(dataActivityKey, it.value())
                }
            }
        }
    }

    override fun deserialize(
        json: JsonElement?,
        typeOfT: Type?,
        context: JsonDeserializationContext?
    ): EventualDatableKpi? {
        // Any non-null element that is not a JSON object makes this cast throw.
        if (json == null) return null
        return JsonSnapshot(json as JsonObject)
    }

    class JsonSnapshot(json: JsonObject) : EventualDatableKpi {
        /**
         * A missing timestamp becomes 0L and a missing timezone an empty string.
         */
        override val date = WeplanDate(json["timestamp"]?.asLong ?: 0L, json["timezone"]?.asString ?: "")
        /**
         * A missing trigger falls back to the trigger of EventualDatableKpi.Unknown.
         */
        override val trigger: EventTrigger = json["eventTrigger"]?.asString?.let { EventTrigger.get(it) } ?: EventualDatableKpi.Unknown.trigger
        override val location: LocationReadable?  = json["location"]?.asJsonObject?.let { gson.fromJson(it, LocationReadable::class.java) }

        /**
         * Gson builds a Cell, which is then cast to the CellSdk interface.
         */
        private val cell: CellSdk? = json["cellData"]?.asJsonObject?.let { gson.fromJson(it, Cell::class.java) as CellSdk }
        private val cellFallback: CellSdk? = json["cellFallback"]?.asJsonObject?.let { gson.fromJson(it, Cell::class.java) as CellSdk }
        /**
         * A missing list becomes an empty list, never null.
         */
        private val neighbourCellList: List<CellSdk> = json["neighbouringCellDataList"]?.asJsonArray?.let { gson.fromJson<List<CellSdk>>(it, cellListType) } ?: listOf()


        /**
         * A new environment is created on each access. Without cellData it is null, which also
         * hides any deserialized fallback and neighbour cells.
         */
        override val cellEnvironment: CellEnvironment?
            get() = cell?.let { JsonCellEnvironment(it) }

        override val wifiData: WifiData? = json["wifiData"]?.asJsonObject?.let { gson.fromJson(it, WifiData::class.java) }
        /**
         * When the key is absent, wifi is treated as enabled exactly when wifiData was present.
         */
        private val wifiEnabled = json[WIFI_ENABLED]?.asBoolean ?: (wifiData != null)
        override val isWifiEnabled: Boolean get() = wifiEnabled

        /**
         * The enum is looked up from its stored integer value; UNKNOWN is used only when the key
         * is absent.
         */
        private val connectionType = json["connectionType"]?.asInt?.let { ConnectionType.get(it) } ?: ConnectionType.UNKNOWN
        override val connection: ConnectionType by ::connectionType

        override val dataConnectivity = json["dataConnectivity"]?.asJsonObject?.let { gson.fromJson(it, DataConnectivity::class.java) } ?: DataConnectivity.Unknown

        override val deviceSnapshot = json["device"]?.asJsonObject?.let { gson.fromJson(it, DeviceSnapshot::class.java) } ?: DeviceSnapshot.Unknown

        override val serviceState = json["serviceState"]?.asJsonObject?.let { gson.fromJson(it, ServiceStateSnapshot::class.java) } ?: ServiceStateSnapshot.Unknown

        override val screenState = json["screenStatus"]?.asInt?.let { ScreenState.get(it) } ?: ScreenState.UNKNOWN

        override val mobility = json["mobility"]?.asInt?.let { MobilityStatus.get(it) } ?: MobilityStatus.UNKNOWN

        /**
         * A missing callType becomes CallType.None rather than an unknown value.
         */
        override val callStatus = json["callStatus"]?.asInt?.let { CallStatus.get(it) } ?: CallStatus.Unknown
        override val callType = json["callType"]?.asInt?.let { CallType.get(it) } ?: CallType.None

        override val processStatusInfo = json["processInfo"]?.asJsonObject?.let { gson.fromJson(it, ProcessStatusSnapshot::class.java) } ?: ProcessStatusSnapshot.Unknown

        /**
         * A missing flag defaults to false.
         */
        private val dataSubscription = json["isDataSubscription"]?.asBoolean ?: false
        override val isDataSubscription: Boolean get() = dataSubscription

        override val dataActivity = json["dataActivity"]?.asInt?.let { DataActivity.get(it) } ?: DataActivity.UNKNOWN

        /**
         * This status is never written by serialize, so it always reads back as Unknown.
         */
        override val simConnectionStatus: SimConnectionStatus = SimConnectionStatus.Unknown

        // Deserialized neighbouring cells are exposed as the secondary cell list
        inner class JsonCellEnvironment(private val cell: CellSdk) : CellEnvironment {
            override val primaryCell: CellSdk get() = cell
            override val secondaryCellList: List<CellSdk> get() = this@JsonSnapshot.neighbourCellList
            /**
             * Serialize merges secondary and neighbour lists, so returning all deserialized cells
             * as secondary and none here reproduces the same merged list on re-serialization.
             */
            override val neighbourCellList: List<CellSdk> get() = emptyList()
            override val primaryFallbackCell: CellSdk? get() = cellFallback
        }
    }
}
