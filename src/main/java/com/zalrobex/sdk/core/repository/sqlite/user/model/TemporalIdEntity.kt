/*
 * Stores a ulid value tied to an RLP id and a creation timestamp for ORMLite and exposes it as
 * TemporalIdInfo. Validity checks and the start date come from the interface defaults, which this
 * class calls unchanged.
 */
package com.zalrobex.sdk.core.repository.sqlite.user.model

import com.zalrobex.utils.date.WeplanDate
import com.zalrobex.weplansdk.TemporalIdInfo
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

@DatabaseTable(tableName = "temporal_id")
internal class TemporalIdEntity : TemporalIdInfo {

    @DatabaseField(allowGeneratedIdInsert = true, columnName = Field.ID, generatedId = true)
    private var rowId: Int = 0
    fun getRowId(): Int = rowId

    @DatabaseField(columnName = Field.RLP_ID)
    var idRlp: String = ""

    @DatabaseField(columnName = Field.ULID)
    var ulid: String = ""

    @DatabaseField(columnName = Field.CREATION_TIMESTAMP)
    var creationTimestamp: Long = 0

    object Field {

        const val ID = "_id"
        const val RLP_ID = "rlp_id"
        const val ULID = "ulid"
        const val CREATION_TIMESTAMP = "creation_timestamp"

    }

    /**
     * Returns the ulid string, not the integer row id, which is reached through getRowId.
     */
    override fun getId(): String = ulid

    override fun isValid(): Boolean {
        return super.isValid()
    }

    override fun isValid(rlpDataSessionMaxSeconds: Int): Boolean {
        return super.isValid(rlpDataSessionMaxSeconds)
    }

    /**
     * Built once on first access from creationTimestamp, so later changes to creationTimestamp do
     * not show in getCreationDate.
     */
    private val lazyCreationDate by lazy { WeplanDate(creationTimestamp) }

    override fun getCreationDate(): WeplanDate {
        return lazyCreationDate
    }

    override fun getRlpId(): String {
        return idRlp
    }

    override fun getStartDate(): WeplanDate {
        return super.getStartDate()
    }

    fun setId(id: Int) {
        this.rowId = id
    }

}
