/*
 * Holds the account row (id, account id, creation timestamp) for ORMLite. update copies an
 * AccountInfo into the entity, and invoking the entity with a date resets only the creation
 * timestamp; both return the same instance.
 */
package com.zalrobex.sdk.core.repository.sqlite.user.model

import com.zalrobex.utils.date.WeplanDate
import com.zalrobex.weplansdk.AccountExtraData
import com.zalrobex.weplansdk.AccountInfo
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

@DatabaseTable(tableName = "account_info")
internal class AccountInfoEntity: AccountInfo, (WeplanDate) -> AccountInfoEntity {

    @DatabaseField(
        allowGeneratedIdInsert = true,
        columnName = Field.ID,
        generatedId = true
    )
    var id: Int = 0

    @DatabaseField(
        columnName = Field.USER_ACCOUNT
    )
    override var weplanAccountId: String = ""
        private set

    @DatabaseField(
        columnName = Field.CREATION_TIMESTAMP
    )
    /**
     * Stored as WeplanDate millis and turned back into a new WeplanDate on every read of
     * creationDate.
     */
    private var creationTimestamp: Long = 0

    object Field {
        const val ID = "_id"
        const val USER_ACCOUNT = "user_account"
        const val CREATION_TIMESTAMP = "creation_timestamp"
    }

    override fun invoke(date: WeplanDate): AccountInfoEntity {
        creationTimestamp = date.millis
        return this
    }

    override val creationDate: WeplanDate
        get() = WeplanDate(creationTimestamp)

    /**
     * Returns this through apply, so the call can feed dao.createOrUpdate directly, as
     * SqlSdkAccountDataSource.save does.
     */
    fun update(account: AccountInfo) = apply {
        weplanAccountId = account.weplanAccountId
        creationTimestamp = account.creationDate.millis
    }

    @Suppress("UNUSED")
    fun updateExtra(accountExtra: AccountExtraData) {
        weplanAccountId = accountExtra.weplanAccountId
    }

}
