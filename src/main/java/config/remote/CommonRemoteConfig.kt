/*
 * Wraps Firebase Remote Config with a map of locally registered defaults ("static values") that
 * act as Firebase defaults, as the fallback when Firebase reports a static source, and as the type
 * template for untyped reads. Callers register defaults through addStaticValues, then call fetch,
 * which installs the map as defaults, applies the fetch interval and runs fetchAndActivate. After
 * a successful fetch, and after each registration, every known key is written to CrashLogger as a
 * custom key on a background coroutine. The getters read the live Firebase value unless its source
 * is static.
 */
package config.remote

import common.AppScope
import common.BaseCompanion
import android.util.Log
import app.debug.CrashLogger
import com.google.android.gms.tasks.Task
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.util.Collections

class CommonRemoteConfig {
    /**
     * Synchronized because a background coroutine reads it through syncStaticValues while
     * addStaticValues may write. Iterating it still needs an explicit lock, as in
     * syncStaticValues.
     */
    private val staticValues: MutableMap<String, Any> = Collections.synchronizedMap(mutableMapOf())
    private val remoteConfig = FirebaseRemoteConfig.getInstance()

    fun fetch(minimumFetchIntervalSeconds: Long, onComplete: (success: Boolean) -> Unit) {
        // continueWithTask runs even if setting defaults fails, so the fetch always starts, but
        // only after that step ends. The returned task chain is not observed, so onComplete is the
        // only outcome signal.
        remoteConfig.setDefaultsAsync(staticValues)
            .continueWithTask { fetchConfig(minimumFetchIntervalSeconds, onComplete) }
    }

    private fun fetchConfig(minimumFetchIntervalSeconds: Long, onComplete: (success: Boolean) -> Unit): Task<Boolean> {
        val configSettings = FirebaseRemoteConfigSettings.Builder()
            .setMinimumFetchIntervalInSeconds(minimumFetchIntervalSeconds)
            .build()
        remoteConfig.setConfigSettingsAsync(configSettings)

        // The sync is started before onComplete is called, but its crash-key writes happen later
        // on the coroutine.
        return remoteConfig.fetchAndActivate().addOnCompleteListener { fetchTask ->
            if (fetchTask.isSuccessful) {
                // Sync static values with CrashReporting only when config is fetched
                syncStaticValues()
            }
            onComplete(fetchTask.isSuccessful)
        }
    }

    operator fun get(key: String): Any? {
        val value = remoteConfig.getValue(key)
        // Under a static source the registered value is returned as is, or null for an
        // unregistered key. Otherwise the registered value's type picks the conversion: a
        // registered Int 30 with remote "45" gives the Int 45, and an unregistered key falls
        // through to asString.
        return when (value.source) {
            FirebaseRemoteConfig.VALUE_SOURCE_STATIC -> {
                staticValues[key]
            }
            else -> when (staticValues[key]) {
                is Int -> value.asLong().toInt()
                is Long -> value.asLong()
                is Double -> value.asDouble()
                is Float -> value.asDouble().toFloat()
                is Boolean -> value.asBoolean()
                else -> value.asString()
            }
        }
    }

    fun getBoolean(key: String): Boolean {
        val value = remoteConfig.getValue(key)
        return when (value.source) {
            FirebaseRemoteConfig.VALUE_SOURCE_STATIC -> {
                // If the key was registered with a non-Boolean value, the cast below throws
                // ClassCastException.
                staticValues[key] ?: false
            }
            else -> value.asBoolean()
        } as Boolean
    }

    fun getInt(key: String): Int {
        val value = remoteConfig.getValue(key)
        return when (value.source) {
            // The Number cast accepts any numeric default; a registered Double 2.9 becomes 2
            // through toInt truncation, and an absent key gives 0.
            FirebaseRemoteConfig.VALUE_SOURCE_STATIC -> (staticValues[key] as Number?)?.toInt() ?: 0
            else -> value.asLong().toInt()
        }
    }

    fun getLong(key: String): Long {
        val value = remoteConfig.getValue(key)
        return when (value.source) {
            FirebaseRemoteConfig.VALUE_SOURCE_STATIC -> (staticValues[key] as Number?)?.toLong() ?: 0L
            else -> value.asLong()
        }
    }

    fun getString(key: String): String {
        val value = remoteConfig.getValue(key)
        return when (value.source) {
            FirebaseRemoteConfig.VALUE_SOURCE_STATIC -> {
                // A registered non-String value makes the cast below throw ClassCastException.
                staticValues[key] ?: ""
            }
            else -> value.asString()
        } as String
    }

    /**
     * Note:
     * Only 1st [NUMBER_KEYS_TRACKABLE] will be synced with crash reporting
     */
    fun addStaticValues(values: Map<String, Any>) {
        // Only a warning: all values are still stored and synced.
        if (values.size > NUMBER_KEYS_TRACKABLE) {
            Log.w(
                "CommonRemoteConfig",
                "More than $NUMBER_KEYS_TRACKABLE config static values. Config will not be tracked entirely by CrashReporting!"
            )
        }
        staticValues.putAll(values)
        // Syncs at once so crash reports carry the defaults before any fetch completes.
        syncStaticValues()
    }

    private fun syncStaticValues() {
        // Values are read later through get on the coroutine, so they reflect the config at the
        // time it runs, not at the time of this snapshot.
        val keys = synchronized(staticValues) { staticValues.keys.toList() }
        CoroutineScope(AppScope.backgroundContext()).launch {
            val crashReporting = CrashLogger.getInstance()
            keys.forEach {
                // Keys whose value resolves to null are skipped rather than written.
                this@CommonRemoteConfig[it]?.let { value ->
                    crashReporting.setCustomKey(it, value)
                }
            }
        }
    }

    companion object : BaseCompanion<CommonRemoteConfig>({ CommonRemoteConfig() }) {
        private const val NUMBER_KEYS_TRACKABLE = 64
    }
}
