/*
 * Declares one ORMLite data source per syncable event kind, as nested subclasses of a sealed base.
 * Each subclass only fixes the entity type, the info type it converts from, and a lambda that
 * builds an empty entity; all storage and sync behaviour comes from
 * SyncableEventSdkDataOrmLiteDataSource. Ping and LocationCell are abstract, so they cannot be
 * created directly and need a concrete subclass first. LocationCell also takes on
 * LocationCellSource and leaves its getLatest query to that subclass.
 */
package com.zalrobex.sdk.core.repository.sqlite.sdk.datasource

import android.content.Context
import com.zalrobex.sdk.core.repository.sqlite.sdk.SyncableEventSdkDataOrmLiteDataSource
import com.zalrobex.sdk.core.repository.sqlite.sdk.model.GlobalThroughputEntity
import com.zalrobex.sdk.core.repository.sqlite.sdk.model.IndoorEntity
import com.zalrobex.sdk.core.repository.sqlite.sdk.model.LocationCellEntity
import com.zalrobex.sdk.core.repository.sqlite.sdk.model.PhoneCallEntity
import com.zalrobex.sdk.core.repository.sqlite.sdk.model.PingEntity
import com.zalrobex.sdk.core.repository.sqlite.sdk.model.SpeedTestEntity
import com.zalrobex.sdk.core.repository.sqlite.sdk.model.SyncableEntity
import com.zalrobex.sdk.core.repository.sqlite.sdk.model.TraceRouteEntity
import com.zalrobex.sdk.core.repository.sqlite.sdk.model.VideoEntity
import com.zalrobex.sdk.core.repository.sqlite.sdk.model.WebEntity
import com.zalrobex.sdk.core.repository.sqlite.sdk.model.YoutubeEntity
import com.zalrobex.weplansdk.CellFilter
import com.zalrobex.weplansdk.GlobalThroughputInfo
import com.zalrobex.weplansdk.IndoorInfo
import com.zalrobex.weplansdk.LocationCellInfo
import com.zalrobex.weplansdk.LocationCellSnapshot
import com.zalrobex.weplansdk.LocationCellSource
import com.zalrobex.weplansdk.PhoneCallInfo
import com.zalrobex.weplansdk.PingInfo
import com.zalrobex.weplansdk.SpeedTestInfo
import com.zalrobex.weplansdk.SyncableInfo
import com.zalrobex.weplansdk.TraceRouteInfo
import com.zalrobex.weplansdk.VideoInfo
import com.zalrobex.weplansdk.WebInfo
import com.zalrobex.weplansdk.YoutubeSyncableInfo

/**
 * The bound ENTITY : SyncableEntity<SNAPSHOT> ties each table's row type to the info type it is
 * built from, so a pairing such as VideoEntity with WebInfo does not compile. createModelInstance
 * is handed unchanged to the base class as the way to obtain an empty ENTITY.
 */
internal sealed class SyncableEventDataSource<ENTITY : SyncableEntity<SNAPSHOT>, SNAPSHOT : SyncableInfo>(
    context: Context,
    createModelInstance: () -> ENTITY
) : SyncableEventSdkDataOrmLiteDataSource<ENTITY, SNAPSHOT>(context, createModelInstance) {

    /**
     * Each factory lambda calls the entity constructor, so every invocation yields a new, separate
     * instance rather than a shared one.
     */
    internal class Indoor(context: Context) :
        SyncableEventDataSource<IndoorEntity, IndoorInfo>(context, { IndoorEntity() })

    internal class Video(context: Context) :
        SyncableEventDataSource<VideoEntity, VideoInfo>(context, { VideoEntity() })

    internal class Web(context: Context) :
        SyncableEventDataSource<WebEntity, WebInfo>(context, { WebEntity() })

    /**
     * Abstract although it declares no abstract member, so only a concrete subclass of Ping can be
     * instantiated.
     */
    internal abstract class Ping(context: Context) :
        SyncableEventDataSource<PingEntity, PingInfo>(context, { PingEntity() })

    internal class TraceRoute(context: Context) :
        SyncableEventDataSource<TraceRouteEntity, TraceRouteInfo>(context, { TraceRouteEntity() })

    internal class Youtube(context: Context) :
        SyncableEventDataSource<YoutubeEntity, YoutubeSyncableInfo>(context, { YoutubeEntity() })

    /**
     * Combines the LocationCellEntity storage inherited from the base with the LocationCellSource
     * contract, so one object both stores location-cell rows and answers getLatest.
     */
    internal abstract class LocationCell(context: Context) :
        SyncableEventDataSource<LocationCellEntity, LocationCellInfo>(context, { LocationCellEntity() }),
        LocationCellSource {

        // Redeclared abstract so that each concrete LocationCell subclass must supply this query
        // itself; the result is nullable, and how the filter, time window, limit and key are
        // applied is left entirely to that subclass.
        abstract override fun getLatest(
            cellFilter: CellFilter,
            startMillis: Long,
            endMillis: Long,
            limit: Long,
            key: String
        ): LocationCellSnapshot?
    }

    internal class SpeedTest(context: Context) :
        SyncableEventDataSource<SpeedTestEntity, SpeedTestInfo>(context, { SpeedTestEntity() })

    internal class GlobalThroughput(context: Context) :
        SyncableEventDataSource<GlobalThroughputEntity, GlobalThroughputInfo>(
            context,
            { GlobalThroughputEntity() }
        )

    internal class PhoneCall(context: Context) :
        SyncableEventDataSource<PhoneCallEntity, PhoneCallInfo>(context, { PhoneCallEntity() })

}
