/*
 * Stores one SIM subscription in the ORMLite table "sdk_sim". invoke copies every column except id
 * from any SimInfo and returns the same entity, so a new entity is filled in one call. The update
 * methods later change the carrier name, the subscription id or the coverage codes alone. Coverage
 * is kept as integer codes and mapped back through Coverage.fromValue on read, and the creation
 * date is kept as millis.
 */
package com.zalrobex.sdk.core.repository.sqlite.user.model

import com.zalrobex.utils.date.WeplanDate
import com.zalrobex.weplansdk.Coverage
import com.zalrobex.weplansdk.SimInfo
import com.zalrobex.weplansdk.SubscriptionCoverageInfo
import com.j256.ormlite.field.DatabaseField
import com.j256.ormlite.table.DatabaseTable

@DatabaseTable(tableName = "sdk_sim")
internal class SdkSimEntity: SimInfo, (SimInfo) -> SdkSimEntity {

    @DatabaseField(
        allowGeneratedIdInsert = true,
        columnName = Field.ID,
        generatedId = true
    )
    /**
     * 0 means the row is not stored yet. generatedId lets the database assign the value, and
     * allowGeneratedIdInsert also accepts a preset non-zero id.
     */
    var id: Int = 0

    @DatabaseField(
        columnName = Field.MCC
    )
    override var mcc: Int = 0
        private set

    @DatabaseField(
        columnName = Field.MNC
    )
    override var mnc: Int = 0
        private set

    @DatabaseField(
        columnName = Field.USER_ACCOUNT
    )
    /**
     * Account id column, exposed as weplanAccountId.
     */
    private var userId: String = ""

    @DatabaseField(
        columnName = Field.SUB_ID
    )
    /**
     * Relation line plan id column, exposed as relationLinePlanId.
     */
    private var subId: String = ""

    @DatabaseField(
        columnName = Field.SUBSCRIPTION_ID
    )
    /**
     * -1 marks a subscription id that was never set; invoke or updateSubscriptionId replace it.
     */
    override var subscriptionId: Int = -1
        private set

    @DatabaseField(
        columnName = Field.CREATION_TIMESTAMP
    )
    private var creationTimestamp: Long = 0

    @DatabaseField(
        columnName = Field.COUNTRY_ISO
    )
    override var countryIso: String = ""
        private set

    @DatabaseField(
        columnName = Field.CARRIER_NAME
    )
    override var carrierName: String = ""
        private set

    @DatabaseField(
        columnName = Field.DISPLAY_NAME
    )
    override var displayName: String = ""
        private set

    @DatabaseField(
        columnName = Field.NETWORK_COVERAGE
    )
    /**
     * Both coverage codes default to unknown and change only through invoke or
     * updateSubscriptionCoverageInfo.
     */
    private var networkCoverageCode: Int = Coverage.COVERAGE_UNKNOWN.value()

    @DatabaseField(
        columnName = Field.CELL_COVERAGE
    )
    private var cellCoverageCode: Int = Coverage.COVERAGE_UNKNOWN.value()

    object Field {
        const val ID = "_id"
        const val SUB_ID = "sub_id"
        const val USER_ACCOUNT = "user_account"
        const val CREATION_TIMESTAMP = "creation_timestamp"
        const val SUBSCRIPTION_ID = "subscription_id"
        const val COUNTRY_ISO = "country_iso"
        const val MCC = "mcc"
        const val MNC = "mnc"
        const val CARRIER_NAME = "carrier_name"
        const val DISPLAY_NAME = "display_name"
        const val NETWORK_COVERAGE = "network_coverage"
        const val CELL_COVERAGE = "cell_coverage"
    }

    /**
     * Calling this on a loaded entity replaces all its data while keeping its row id.
     */
    override operator fun invoke(sim: SimInfo): SdkSimEntity {
        userId = sim.weplanAccountId
        subId = sim.relationLinePlanId
        creationTimestamp = sim.creationDate.millis
        subscriptionId = sim.subscriptionId
        countryIso = sim.countryIso
        mcc = sim.mcc
        mnc = sim.mnc
        carrierName = sim.carrierName
        displayName = sim.displayName


        networkCoverageCode = sim.networkCoverage.value()
        cellCoverageCode = sim.cellCoverage.value()
        return this
    }

    override val cellCoverage: Coverage
        get() = Coverage.fromValue(cellCoverageCode)

    override val creationDate: WeplanDate
        get() = WeplanDate(creationTimestamp)

    override val networkCoverage: Coverage
        get() = Coverage.fromValue(networkCoverageCode)

    override val relationLinePlanId: String
        get() = subId

    override val weplanAccountId: String
        get() = userId


    /**
     * Like the other update methods, this changes only the in-memory entity. SqlSdkSimDataSource
     * saves the entity after coverage and subscription id updates.
     */
    fun updateCarrierName(carrierName: String) {
        this.carrierName = carrierName
    }

    fun updateSubscriptionCoverageInfo(subscriptionCoverage: SubscriptionCoverageInfo) {
        networkCoverageCode = subscriptionCoverage.networkCoverage.value()
        cellCoverageCode = subscriptionCoverage.cellCoverage.value()
    }

    fun updateSubscriptionId(subscriptionId: Int) {
        this.subscriptionId = subscriptionId
    }

}
