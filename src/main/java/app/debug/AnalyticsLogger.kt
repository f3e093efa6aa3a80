/*
 * Sends analytics events and user properties to Firebase Analytics, and echoes each one to Logcat
 * under DebugConfig's tag when debug logging is enabled. Instances come from the companion
 * factory, which passes a Context to the private constructor and then records the device state at
 * once. logDeviceState and logLocationPermissions both go through setUserProperty, so every
 * recorded value is turned into a string.
 */
package app.debug

import android.app.ActivityManager
import android.content.Context
import android.os.Build
import android.os.Bundle
import android.util.Log
import com.google.firebase.analytics.FirebaseAnalytics
import common.LoggerFactoryBase
import permissions.AppScope

class AnalyticsLogger private constructor(context: Context) {

    // Creates the logger and records the device state right away.
    companion object : LoggerFactoryBase<Context, AnalyticsLogger>({ context ->
        AnalyticsLogger(context).apply { logDeviceState(context) }
    })

    private val analytics = FirebaseAnalytics.getInstance(context)

    fun logEvent(name: String, bundle: Bundle? = null) {
        DebugConfig.INSTANCE.apply {
            if (isEnabled) {
                Log.d(tag, "Logging event '$name'")
            }
        }
        analytics.logEvent(name, bundle)
    }

    fun setUserProperty(name: String, value: Any) {
        DebugConfig.INSTANCE.apply {
            if (isEnabled) {
                Log.d(tag, "Setting user property $name : $value")
            }
        }
        // Firebase user properties are strings, so each value is stored through toString; a
        // Boolean true is recorded as "true".
        analytics.setUserProperty(name, value.toString())
    }

    fun logLocationPermissions(context: Context) {
        setUserProperty("has_location_permission", AppScope.hasLocationPermission(context))
        setUserProperty("has_precise_location", AppScope.hasFineLocationPermission(context))
        setUserProperty("has_background_location", AppScope.hasBackgroundLocationPermission(context))
    }

    fun logDeviceState(context: Context) {
        // getInstallerPackageName may return null, and an empty string is recorded in that case.
        setUserProperty("installer_package_name", context.packageManager.getInstallerPackageName(context.packageName) ?: "")
        // isBackgroundRestricted is only available from API 28 (P). On older releases the && stops
        // early, and false is recorded without asking ActivityManager.
        setUserProperty("is_background_restricted", Build.VERSION.SDK_INT >= Build.VERSION_CODES.P && (context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).isBackgroundRestricted)
        logLocationPermissions(context)
    }
}
