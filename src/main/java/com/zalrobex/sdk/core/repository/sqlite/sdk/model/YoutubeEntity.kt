/*
 * Maps a YouTube test event to the ORMLite table "youtube" on top of the event-syncable base
 * entity. setCustomData flattens a YoutubeSyncableInfo into columns. Enums are stored as integer
 * codes, and opinion score, params and result are stored as JSON strings. The overridden getters
 * rebuild these values from the columns on each read. The opinion score can later be replaced
 * alone through updateOpinionScore.
 */
package com.zalrobex.sdk.core.repository.sqlite.sdk.model

import com.zalrobex.sdk.core.domain.controller.kpi.youtube.model.YoutubeParams
import com.zalrobex.sdk.core.domain.controller.kpi.youtube.model.YoutubeResult
import com.zalrobex.weplansdk.OpinionScore
import com.zalrobex.weplansdk.OriginType
import com.zalrobex.weplansdk.PlayerError
import com.zalrobex.weplansdk.Syncable
import com.zalrobex.weplansdk.YoutubeSyncable
import com.zalrobex.weplansdk.YoutubeSyncableInfo
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

@DatabaseTable(tableName = "youtube")
internal class YoutubeEntity : EventSyncableEntity<YoutubeSyncableInfo>(), YoutubeSyncable, Syncable {

    @DatabaseField(
        columnName = Field.ORIGIN
    )
    /**
     * Holds the OriginType code and keeps the Unknown code until setCustomData runs.
     */
    private var originValue: Int = OriginType.Unknown.value()

    @DatabaseField(
        columnName = Field.HOST_TEST_ID
    )
    override var hostTestId: String = ""
        private set

    @DatabaseField(
        columnName = Field.OPINION_SCORE
    )
    private var opinionScoreJson: String? = null

    @DatabaseField(
        columnName = Field.VIDEO_ID
    )
    private var videoId: String = ""

    @DatabaseField(
        columnName = Field.PARAMS
    )
    private var paramsJson: String? = null

    @DatabaseField(
        columnName = Field.RESULT
    )
    private var resultJson: String? = null

    @DatabaseField(
        columnName = Field.PLAYER_ERROR
    )
    private var playerError: Int? = null

    /**
     * Copies the whole info into columns. Opinion score, result and error become null when absent,
     * while params is serialized on every call.
     */
    override fun setCustomData(syncableInfo: YoutubeSyncableInfo) {
        originValue = syncableInfo.origin.value()
        hostTestId = syncableInfo.hostTestId
        opinionScoreJson = syncableInfo.opinionScore?.toJsonString()
        videoId = syncableInfo.idVideo
        paramsJson = syncableInfo.params.toJsonString()
        resultJson = syncableInfo.result?.toJsonString()
        playerError = syncableInfo.error?.value()
    }

    object Field {
        const val ORIGIN = "origin"
        const val HOST_TEST_ID = "hostTestId"
        const val OPINION_SCORE = "opinion_score"
        const val VIDEO_ID = "videoId"
        const val PARAMS = "params"
        const val RESULT = "result"
        const val PLAYER_ERROR = "player_error"
    }

    /**
     * A null column means no player error, so the code is converted back only when present.
     */
    override val error: PlayerError?
        get() = playerError?.run {
            PlayerError.fromValue(this)
        }

    /**
     * Uses the YoutubeSyncable default estimate, selected explicitly through
     * super<YoutubeSyncable>.
     */
    override val genBytesUsedEstimated: Long
        get() = super<YoutubeSyncable>.genBytesUsedEstimated

    override fun getId(): Int = getRowId()
    override val idVideo: String
        get() = videoId
    override val opinionScore: OpinionScore?
        get() = OpinionScore.Parser.parse(opinionScoreJson)
    override val origin: OriginType
        get() = OriginType.fromValue(originValue)
    /**
     * Falls back to YoutubeParams.Default.value when the column is null, for example on a row that
     * never went through setCustomData.
     */
    override val params: YoutubeParams
        get() = paramsJson?.run {
            YoutubeParams.Parser.parse(this)
        } ?: YoutubeParams.Default.value

    override val result: YoutubeResult?
        get() = resultJson?.run {
            YoutubeResult.Parser.parse(this)
        }

    /**
     * Only the in-memory field changes here, so the entity must be saved again for the new score
     * to persist.
     */
    override fun updateOpinionScore(opinionScoreInfo: OpinionScore) {
        opinionScoreJson = opinionScoreInfo.toJsonString()
    }

}
