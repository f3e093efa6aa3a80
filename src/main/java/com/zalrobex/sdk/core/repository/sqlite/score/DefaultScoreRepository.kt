/*
 * Pushes a new opinion score to every stored test result that matches a host id. updateScore runs
 * on a background thread through doAsync and walks all SdkDataType values. It builds a data source
 * for the six types that carry scores, looks up the row with that host id, updates its score and
 * writes it back. Types mapped to null, and host ids with no row, are skipped.
 */
package com.zalrobex.sdk.core.repository.sqlite.score

import android.content.Context
import com.zalrobex.sdk.core.repository.sqlite.score.datasource.BaseOpinionScoreDataSource
import com.zalrobex.utils.async.doAsync
import com.zalrobex.weplansdk.OpinionScore
import com.zalrobex.weplansdk.OpinionScoreDataSource
import com.zalrobex.weplansdk.SdkDataType

internal class DefaultScoreRepository(private val context: Context) {

    private fun createDataSource(scoreType: SdkDataType): OpinionScoreDataSource? {

        // The when has no else branch, so each new SdkDataType value needs its own branch here
        // before the code compiles.
        return when(scoreType) {
            SdkDataType.SpeedTest -> BaseOpinionScoreDataSource.SpeedTest(context)
            SdkDataType.Ping -> BaseOpinionScoreDataSource.Ping(context)
            SdkDataType.TraceRoute -> BaseOpinionScoreDataSource.TraceRoute(context)
            SdkDataType.Video -> BaseOpinionScoreDataSource.Video(context)
            SdkDataType.Youtube -> BaseOpinionScoreDataSource.Youtube(context)
            SdkDataType.WebAnalysis -> BaseOpinionScoreDataSource.Web(context)
            SdkDataType.ScanWifi -> null
            SdkDataType.PhoneCall -> null
            SdkDataType.LocationCell -> null
            SdkDataType.LocationGroup -> null
            SdkDataType.CellData -> null
            SdkDataType.GlobalThrouhput -> null
            SdkDataType.Indoor -> null
        }
    }

    fun updateScore(hostId: String, opinionScore: OpinionScore) {
        doAsync {
            // A new data source is built for each type on every call, and each one looks up the
            // helper again.
            SdkDataType.values().forEach { scoreType ->
                createDataSource(scoreType)?.let { ds ->
                    ds.getByHostId(hostId)?.let { entity ->
                        entity.updateOpinionScore(opinionScore).also {
                            // The entity itself is saved, not the result of updateOpinionScore, so
                            // the score change has to be made on the entity.
                            ds.update(entity)
                        }
                    }
                }
            }
        }
    }
}
