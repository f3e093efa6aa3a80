/*
 * Binds DefaultOpinionScoreDataSource to the SDK database helper and fixes the entity class for
 * each score-carrying test type. The constructor is private, so the six nested classes are the
 * only subclasses. Each takes just a Context and passes its own entity class, so its DAO reads and
 * writes that entity's table.
 */
package com.zalrobex.sdk.core.repository.sqlite.score.datasource

import android.content.Context
import com.zalrobex.sdk.core.database.sdk.SdkDatabaseHelper
import com.zalrobex.sdk.core.repository.sqlite.sdk.model.PingEntity
import com.zalrobex.sdk.core.repository.sqlite.sdk.model.SpeedTestEntity
import com.zalrobex.sdk.core.repository.sqlite.sdk.model.TraceRouteEntity
import com.zalrobex.sdk.core.repository.sqlite.sdk.model.VideoEntity
import com.zalrobex.sdk.core.repository.sqlite.sdk.model.WebEntity
import com.zalrobex.sdk.core.repository.sqlite.sdk.model.YoutubeEntity
import com.zalrobex.weplansdk.Syncable

/**
 * SdkDatabaseHelper.Companion.get is called on each construction to obtain the helper the DAO is
 * built from.
 */
abstract class BaseOpinionScoreDataSource<RAW: Syncable> private constructor(context: Context, clazz: Class<RAW>) : DefaultOpinionScoreDataSource<RAW>(clazz, SdkDatabaseHelper.Companion.get(context)) {

    class Ping(context: Context) : BaseOpinionScoreDataSource<PingEntity>(context, PingEntity::class.java)

    class SpeedTest(context: Context) : BaseOpinionScoreDataSource<SpeedTestEntity>(context, SpeedTestEntity::class.java)

    class TraceRoute(context: Context) : BaseOpinionScoreDataSource<TraceRouteEntity>(context, TraceRouteEntity::class.java)

    class Video(context: Context) : BaseOpinionScoreDataSource<VideoEntity>(context, VideoEntity::class.java)

    class Web(context: Context) : BaseOpinionScoreDataSource<WebEntity>(context, WebEntity::class.java)

    class Youtube(context: Context) : BaseOpinionScoreDataSource<YoutubeEntity>(context, YoutubeEntity::class.java)

}
