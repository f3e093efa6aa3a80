/*
 * Stores SDK configuration through the shared ORMLite base class. save turns an SdkConfig into an
 * entity with create and writes it through saveRaw, and get returns whatever the base class's
 * getFirst yields.
 */
package com.zalrobex.sdk.core.repository.sqlite.sdk.datasource

import android.content.Context
import com.zalrobex.sdk.core.repository.sqlite.sdk.SdkDataOrmLiteBasicDataSource
import com.zalrobex.sdk.core.repository.sqlite.sdk.model.SdkConfigEntity
import com.zalrobex.weplansdk.SdkConfig
import com.zalrobex.weplansdk.SdkConfigDataSource

internal class SqlSdkConfigDataSource(context: Context): SdkDataOrmLiteBasicDataSource<SdkConfigEntity>(context, SdkConfigEntity::class.java), SdkConfigDataSource {

    override fun save(config: SdkConfig) {
        saveRaw(create(config))
    }

    override fun get(): SdkConfigEntity? {
        return getFirst()
    }

    /**
     * Builds the entity through its invoke operator without saving it.
     */
    override fun create(sdkConfig: SdkConfig): SdkConfigEntity {
        return SdkConfigEntity()(sdkConfig)
    }
}
