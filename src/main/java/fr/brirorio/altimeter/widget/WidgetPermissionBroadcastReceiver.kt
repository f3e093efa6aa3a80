/*
 * Turns a widget tap into a launch of the main activity, which asks for location permission and
 * refreshes the widget. createPermissionRequestIntent builds the broadcast. onReceive resets two
 * preference flags, then starts the activity in a new, cleared task.
 */
package fr.brirorio.altimeter.widget

import android.app.PendingIntent
import android.app.PendingIntent.FLAG_IMMUTABLE
import android.app.PendingIntent.FLAG_UPDATE_CURRENT
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.preference.PreferenceManager
import app.debug.CrashLogger
import permissions.AppScope
import fr.brirorio.altimeter.AltimeterActivity

class WidgetPermissionBroadcastReceiver : BroadcastReceiver() {

    companion object {

        private const val ACTION_REQUEST_PERMISSION: String = "PermissionBroadcastReceiver.REQUEST_PERMISSION"

        fun createPermissionRequestIntent(context: Context): PendingIntent {
            val intent = Intent(context, WidgetPermissionBroadcastReceiver::class.java)
            intent.action = ACTION_REQUEST_PERMISSION
            return PendingIntent.getBroadcast(context, 0, intent, FLAG_UPDATE_CURRENT or FLAG_IMMUTABLE)
        }
    }

    override fun onReceive(context: Context, intent: Intent) {
        CrashLogger.getInstance().logMessage("PermissionBroadcastReceiver : received " + intent.action)
        when (intent.action) {
            ACTION_REQUEST_PERMISSION -> {
                // Both flags are reset before launch, so the activity sees the permission as not
                // yet asked and the widget as not yet updated.
                PreferenceManager.getDefaultSharedPreferences(context).edit().apply {
                    putBoolean("pref_permission_asked", false)
                    putBoolean("pref_widget_updated", false)
                    apply()
                }
                val launchIntent = Intent(context, AltimeterActivity::class.java).apply {
                    // Asks only when location permission is still missing. The widget update flag
                    // is always set.
                    putExtra("altimeter.ASK_PERMISSION", !AppScope.hasLocationPermission(context))
                    putExtra("altimeter.UPDATE_WIDGET", true)
                    // NEW_TASK is required to start an activity from a receiver context.
                    // CLEAR_TASK discards any existing task for it.
                    flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                }
                context.startActivity(launchIntent)
            }
        }
    }

}
