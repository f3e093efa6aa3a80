/*
 * Forwards log messages, exceptions and custom keys to Firebase Crashlytics, and mirrors messages
 * to Logcat when DebugConfig is enabled. Instances are built by the companion factory through the
 * private constructor.
 */
package app.debug

import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics
import common.BaseCompanion

class CrashLogger private constructor() {

    companion object : BaseCompanion<CrashLogger>({ CrashLogger() })

    private val crashlytics = FirebaseCrashlytics.getInstance()

    fun logMessage(message: String, throwable: Throwable? = null) {
        DebugConfig.INSTANCE.apply {
            if (isEnabled) {
                throwable?.let {
                    Log.d(tag, message, it)
                } ?: Log.d(tag, message)
            }
        }
        // The message always reaches Crashlytics, whatever the debug flag says. A throwable is
        // also recorded as a non-fatal exception.
        crashlytics.log(message)
        throwable?.let(crashlytics::recordException)
    }

    fun setCustomKey(key: String, value: Any) {
        // Picks the typed setCustomKey overload that matches the runtime type. Any other type,
        // String included, is passed as toString.
        when(value) {
            is Int -> crashlytics.setCustomKey(key, value)
            is Long -> crashlytics.setCustomKey(key, value)
            is Double -> crashlytics.setCustomKey(key, value)
            is Float -> crashlytics.setCustomKey(key, value)
            is Boolean -> crashlytics.setCustomKey(key, value)
            else -> crashlytics.setCustomKey(key, value.toString())
        }
    }
}
