/*
 * Stores temporal ids per RLP id through the user ORMLite data source. save builds a new entity
 * from a TemporalIdInfo, and deletion works from the row ids of loaded entities.
 */
package com.zalrobex.sdk.core.repository.sqlite.user.datasource

import android.content.Context
import com.zalrobex.sdk.core.repository.sqlite.user.UserOrmLiteBasicDataSource
import com.zalrobex.sdk.core.repository.sqlite.user.model.TemporalIdEntity
import com.zalrobex.weplansdk.TemporalIdDataSource
import com.zalrobex.weplansdk.TemporalIdInfo

internal class SqlTemporalIdDataSource(context: Context)
    : UserOrmLiteBasicDataSource<TemporalIdEntity>(context, TemporalIdEntity::class.java),
    TemporalIdDataSource {

    /**
     * The entities must come from a query so that their row ids are set, because a newly built
     * entity has row id 0.
     */
    override fun deleteData(elements: List<TemporalIdEntity>) {
        deleteBatch(elements.map { it.getRowId() })
    }

    override fun getAll(): List<TemporalIdEntity> {
        return try {
            dao.queryForAll()
        } catch (e: Exception) {
            // Query failures are swallowed without logging and yield an empty list, the same as in
            // getAllByRlp.
            listOf()
        }
    }

    @Synchronized
    override fun getAllByRlp(rlpId: String): List<TemporalIdEntity> {
        return try {
            dao.queryBuilder().where().eq(TemporalIdEntity.Field.RLP_ID, rlpId).query()
        } catch (e: Exception) {
            listOf()
        }
    }

    override fun save(temporalIdInfo: TemporalIdInfo) {
        val entity = TemporalIdEntity()
        entity.idRlp = temporalIdInfo.getRlpId()
        entity.ulid = temporalIdInfo.getId()
        entity.creationTimestamp = temporalIdInfo.getCreationDate().millis
        saveRaw(entity)
    }

}
