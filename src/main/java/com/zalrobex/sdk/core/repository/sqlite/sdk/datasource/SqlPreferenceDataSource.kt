/*
 * Keeps key-value preferences as text rows, one per key, in an ORMLite table. Reads and writes run
 * inside doAsync while the calling thread blocks on a CountDownLatch for at most three seconds.
 * After that wait the caller goes on whether or not the background work has finished. The typed
 * getters parse the stored text and fall back to the given default when it is null.
 */
package com.zalrobex.sdk.core.repository.sqlite.sdk.datasource

import android.content.Context
import com.zalrobex.sdk.core.repository.sqlite.sdk.SdkDataOrmLiteBasicDataSource
import com.zalrobex.sdk.core.repository.sqlite.sdk.model.SdkPreferenceEntity
import com.zalrobex.utils.async.doAsync
import com.zalrobex.utils.logger.Logger
import com.zalrobex.weplansdk.PreferencesDataSource
import java.sql.SQLException
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

internal class SqlPreferenceDataSource(context: Context) :
    SdkDataOrmLiteBasicDataSource<SdkPreferenceEntity>(context, SdkPreferenceEntity::class.java), PreferencesDataSource {

    private fun createDefaultPreference(key: String): SdkPreferenceEntity {
        // Creates an unsaved entity for the key through its invoke operator.
        return SdkPreferenceEntity()(key)
    }

    private fun SdkPreferenceEntity.saveAndWait() {
        val latch = CountDownLatch(1)

        this@SqlPreferenceDataSource.doAsync {
            saveRaw(this@saveAndWait)
            latch.countDown()
        }

        // If the save takes longer than three seconds, the call returns anyway while the write is
        // still pending.
        latch.await(3, TimeUnit.SECONDS)
    }

    private fun savePreferenceValue(key: String, value: Any?) {
        getPreference(key)
            .apply {
                // Every value is stored as text. A null is stored as null, so a later
                // getStringPreference returns its default.
                this.update(value?.toString())
            }
            .saveAndWait()
    }

    /**
     * A missing row, a SQLException or a timeout each yield a fresh, unsaved default entity for
     * the key instead of null.
     */
    private fun getPreference(key: String): SdkPreferenceEntity {
        val latch = CountDownLatch(1)
        var item: SdkPreferenceEntity? = null
        doAsync {
            try {
                item = dao.queryBuilder()
                    .where()
                    .eq("key", key)
                    .queryForFirst() ?: createDefaultPreference(key)
            } catch (e: SQLException) {
                Logger.error(e, "Error getting Preference $key")
            }
            latch.countDown()
        }

        latch.await(3, TimeUnit.SECONDS)

        return item ?: createDefaultPreference(key)
    }

    override fun getBooleanPreference(key: String, defaultValue: Boolean): Boolean {
        // toBoolean gives true only for "true" in any letter case; any other stored text gives
        // false rather than the default.
        return getPreference(key).value?.toBoolean() ?: defaultValue
    }

    override fun getLongPreference(key: String, defaultValue: Long): Long {
        // Stored text that is not a valid number makes toLong throw NumberFormatException.
        return getPreference(key).value?.toLong() ?: defaultValue
    }

    override fun getStringPreference(key: String, defaultValue: String?): String? {
        return getPreference(key).value ?: defaultValue
    }

    override fun saveBooleanPreference(key: String, value: Boolean) {
        savePreferenceValue(key, value)
    }

    override fun saveLongPreference(key: String, value: Long) {
        savePreferenceValue(key, value)
    }

    override fun saveStringPreference(key: String, value: String?) {
        savePreferenceValue(key, value)
    }
}
