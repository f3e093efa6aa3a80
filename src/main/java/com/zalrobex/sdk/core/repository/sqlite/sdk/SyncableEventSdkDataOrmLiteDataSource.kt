/*
 * Turns snapshots into stored rows for one entity type. The factory lambda gives a fresh entity
 * for each save, and it is also called once at construction to supply the entity's runtime class
 * to the base data source. save fills the common info from the subscription id and the snapshot,
 * then the custom data, then stores the entity through saveRaw.
 */
package com.zalrobex.sdk.core.repository.sqlite.sdk

import android.content.Context
import com.zalrobex.sdk.core.repository.sqlite.sdk.model.SyncableEntity
import com.zalrobex.weplansdk.EventDataSource
import com.zalrobex.weplansdk.SdkSnapshot
import com.zalrobex.weplansdk.SdkSubscription

abstract class SyncableEventSdkDataOrmLiteDataSource<RAW : SyncableEntity<SNAPSHOT>, SNAPSHOT: SdkSnapshot>(context: Context, private val createModelInstance: () -> RAW): SyncableSdkDataOrmLiteDataSource<RAW, SNAPSHOT>(
    context,
    createModelInstance().javaClass),
    EventDataSource<SNAPSHOT> {

    override fun save(data: SNAPSHOT, celephoneIdentity: SdkSubscription) = createModelInstance().let { entity ->
        entity.setCommonInfo(celephoneIdentity.getSubscriptionId(), data)
        entity.setCustomData(data)
        saveRaw(entity)
    }
}
