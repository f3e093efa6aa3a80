/*
 * Persists SIM subscription rows (SdkSimEntity) through the user ORMLite data source. create joins
 * a PhoneSimSubscription with AccountExtraData in the SimParsed adapter, passes that to a fresh
 * entity's invoke to fill every column, and saves the result. The update methods change one aspect
 * of a loaded entity and then save it again. Coverage starts as unknown on creation and is set
 * later only by updateSubscriptionCoverage.
 */
package com.zalrobex.sdk.core.repository.sqlite.user.datasource

import android.content.Context
import com.zalrobex.sdk.core.repository.sqlite.user.UserOrmLiteBasicDataSource
import com.zalrobex.sdk.core.repository.sqlite.user.model.SdkSimEntity
import com.zalrobex.utils.date.WeplanDate
import com.zalrobex.utils.logger.Logger
import com.zalrobex.weplansdk.AccountExtraData
import com.zalrobex.weplansdk.Coverage
import com.zalrobex.weplansdk.PhoneSimSubscription
import com.zalrobex.weplansdk.SimInfo
import com.zalrobex.weplansdk.SimSubscription
import com.zalrobex.weplansdk.SimSubscriptionDataSource
import com.zalrobex.weplansdk.SubscriptionCoverageInfo

internal class SqlSdkSimDataSource(
    context: Context
) : UserOrmLiteBasicDataSource<SdkSimEntity>(context, SdkSimEntity::class.java),
    SimSubscriptionDataSource<SdkSimEntity> {


    override fun create(
        phoneSimSubscription: PhoneSimSubscription,
        accountExtraData: AccountExtraData
    ) {
        // Each call builds a new entity, so create does not first look for an existing row for the
        // same SIM.
        saveRaw(
            SdkSimEntity()
                .invoke(SimParsed(phoneSimSubscription, accountExtraData))
        )
    }

    /**
     * Adapter that presents both inputs as one SimInfo. SIM and carrier fields come from
     * phoneSimSubscription, and account, plan and validity fields come from accountExtraData.
     */
    internal class SimParsed(
        private val phoneSimSubscription: PhoneSimSubscription,
        private val accountExtraData: AccountExtraData
    ): SimSubscription, AccountExtraData, SimInfo {
        override val carrierName: String
            get() = phoneSimSubscription.carrierName

        /**
         * Both coverage values are fixed at unknown because neither source object carries
         * coverage.
         */
        override val cellCoverage: Coverage
            get() = Coverage.COVERAGE_UNKNOWN

        override val countryIso: String
            get() = phoneSimSubscription.countryIso

        override val creationDate: WeplanDate
            get() = accountExtraData.creationDate

        override val displayName: String
            get() = phoneSimSubscription.displayName

        override val mcc: Int
            get() = phoneSimSubscription.mcc

        override val mnc: Int
            get() = phoneSimSubscription.mnc

        override val networkCoverage: Coverage
            get() = Coverage.COVERAGE_UNKNOWN

        override val relationLinePlanId: String
            get() = accountExtraData.relationLinePlanId

        override val simId: String
            get() = phoneSimSubscription.simId

        override val subscriptionId: Int
            get() = phoneSimSubscription.subscriptionId

        override val weplanAccountId: String
            get() = accountExtraData.weplanAccountId

        override val isOptIn: Boolean
            get() = accountExtraData.isOptIn

        override val isValid: Boolean
            get() = accountExtraData.isValid

        override val isValidOptIn: Boolean
            get() = accountExtraData.isValidOptIn


    }

    override fun updateSubscriptionCoverage(
        sim: SdkSimEntity, subscriptionCoverageInfo: SubscriptionCoverageInfo
    ) {
        Logger.Log.info("Subscription Coverage is being updated")
        sim.updateSubscriptionCoverageInfo(subscriptionCoverageInfo)
        saveRaw(sim)
    }


    /**
     * Any query failure is logged and turned into an empty list, so callers cannot tell a failed
     * read from a table with no SIMs.
     */
    override fun getSimSubscriptionList(): List<SdkSimEntity> {
        return try {
            dao.queryBuilder()
                .query()
        } catch (e: Exception) {
            Logger.Log.error(e, "Error getting SdkSim list")
            listOf()
        }
    }

    /**
     * Changes only the subscription id on the given entity before saving it; the other columns
     * keep their loaded values.
     */
    override fun updateSubscriptionId(sim: SdkSimEntity, subscriptionId: Int) {
        Logger.Log.info("SdkSimSubscription is being updated")
        sim.updateSubscriptionId(subscriptionId)
        saveRaw(sim)

    }
}
