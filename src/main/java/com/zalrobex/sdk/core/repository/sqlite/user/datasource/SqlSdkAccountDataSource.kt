package com.zalrobex.sdk.core.repository.sqlite.user.datasource

import android.content.Context
import com.zalrobex.sdk.core.repository.sqlite.user.UserOrmLiteBasicDataSource
import com.zalrobex.sdk.core.repository.sqlite.user.model.AccountInfoEntity
import com.zalrobex.weplansdk.AccountDataSource
import com.zalrobex.weplansdk.AccountInfo

internal class SqlSdkAccountDataSource(context: Context)
    : UserOrmLiteBasicDataSource<AccountInfoEntity>(context, AccountInfoEntity::class.java),
    AccountDataSource {

    /**
     * Returns the first stored row; any later rows are ignored.
     */
    override fun get(): AccountInfo {
        return getFirst()
    }

    override fun save(data: AccountInfo) {
        // The stored row is reused when present, so createOrUpdate updates it; otherwise a fresh
        // entity keeps id 0, which ORMLite's createOrUpdate treats as unset, so a row is inserted.
        val entity = (dao.queryBuilder().queryForFirst() ?: AccountInfoEntity()).update(data)
        dao.createOrUpdate(entity)
    }

}
