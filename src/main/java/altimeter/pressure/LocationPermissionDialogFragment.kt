/*
 * Explains why location access is needed and, on confirmation, asks the system for the next
 * missing location permission: any location, then precise, then background. The title and message
 * follow the permissions held when the dialog is built. Each confirmation adds one to a count in
 * default shared preferences. Once that count reaches a remote threshold, a neutral button also
 * offers the app's settings page. A caller-supplied flag is kept through arguments and saved state
 * and is OR'd into every request code the host activity gets back.
 */
package altimeter.pressure

import android.Manifest
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.Html
import android.text.SpannedString
import android.text.method.LinkMovementMethod
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import androidx.preference.PreferenceManager
import androidx.core.app.ActivityCompat
import config.remote.CommonRemoteConfig
import fr.brirorio.altimeter.AltimeterApplication
import fr.brirorio.altimeter.AltimeterApplication.Companion.trimEnd
import fr.brirorio.altimeter.R
import permissions.AppScope

class LocationPermissionDialogFragment : AltimeterApplication.BaseDialogFragment() {

    /**
     * Caller bits combined with fixed bits to form each permission or activity request code.
     */
    private var backgroundFlag = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Saved state wins over arguments after recreation; requireArguments throws without
        // arguments, which show avoids by always setting them.
        backgroundFlag = (savedInstanceState ?: requireArguments()).getInt("bg_flag")
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("bg_flag", backgroundFlag)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val hasLocationPermission = AppScope.hasLocationPermission(requireContext())
        // Below Android 12 there is no approximate-only grant, so any location permission counts
        // as precise; from Android 12 on, the fine permission is checked.
        val hasPreciseLocationPermission = hasLocationPermission &&
                (Build.VERSION.SDK_INT < Build.VERSION_CODES.S ||
                        AppScope.hasFineLocationPermission(requireContext()))
        val preferences: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(requireContext())
        val builder = AlertDialog.Builder(requireContext()).apply {
            // The three branches match the request order: nothing granted, location without
            // precise, then precise held with only background left.
            setTitle(
                if (hasPreciseLocationPermission) {
                    R.string.permission_location_title_background
                } else if (hasLocationPermission) {
                    R.string.permission_location_title_precise
                } else {
                    R.string.permission_location_title
                }
            )
            setMessage(
                if (hasPreciseLocationPermission) {
                    R.string.permission_location_message_background
                } else if (hasLocationPermission) {
                    R.string.permission_location_message_precise
                } else {
                    R.string.permission_location_message
                }
            )
            setPositiveButton(
                R.string.permission_location_ok,
                { _, _ ->
                    dismiss()
                    val activity = requireActivity()
                    // The count grows with each OK press and is compared with the threshold the
                    // next time the dialog is built, not in this one.
                    preferences.getInt("pref_permission_dialog_count", 0).let { count ->
                        preferences.edit().run {
                            putInt("pref_permission_dialog_count", count + 1)
                            apply()
                        }
                    }
                    // Example: backgroundFlag 1 with coarse already granted gives request code 1
                    // or 8 = 9, and with nothing granted 5. When precise is held, background is
                    // asked only on Android 10 and later and only if missing; otherwise OK just
                    // closes the dialog.
                    if (!hasPreciseLocationPermission) {
                        // get coarse or fine permission; the request code tells whether a location permission was already granted
                        ActivityCompat.requestPermissions(
                            activity,
                            arrayOf(
                                Manifest.permission.ACCESS_COARSE_LOCATION,
                                Manifest.permission.ACCESS_FINE_LOCATION
                            ),
                            backgroundFlag or (if (hasLocationPermission) 8 else 4)
                        )
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q &&
                        !AppScope.hasBackgroundLocationPermission(activity)
                    ) {
                        // get background permission
                        ActivityCompat.requestPermissions(
                            activity,
                            arrayOf(Manifest.permission.ACCESS_BACKGROUND_LOCATION),
                            backgroundFlag or 0x10
                        )
                    }
                }
            )
        }
        // The settings button appears once the stored OK count is at least settings_threshold:
        // with a threshold of 3, a count of 3 shows it and a count of 2 does not.
        if (CommonRemoteConfig.getInstance().getInt("settings_threshold") <=
            preferences.getInt("pref_permission_dialog_count", 0)
        ) {
            val intent = Intent().apply {
                action = "android.settings.APPLICATION_DETAILS_SETTINGS"
                addCategory(Intent.CATEGORY_DEFAULT)
                data = Uri.parse("package:${requireContext().packageName}")
                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
                addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
            }
            builder.setNeutralButton(
                R.string.permission_location_settings,
                { _, _ ->
                    val activity = requireActivity()
                    // Checks that some activity handles the settings intent before starting it; if
                    // none does, an explanatory dialog is shown instead.
                    val activities = builder.context.packageManager.queryIntentActivities(intent, 0)
                    if (activities.isEmpty()) {
                        // The resource is turned into HTML so its styling survives String.format,
                        // which fills in the app name; fromHtml then makes it styled text again.
                        val message = Html.toHtml(
                            SpannedString(builder.context.getText(R.string.permission_location_unavailable_message))
                        )
                            .format(builder.context.getString(R.string.app_name))
                        val spanned = Html.fromHtml(message)
                        AlertDialog.Builder(activity)
                            .setTitle(R.string.permission_location_unavailable_title)
                            .setMessage(spanned.trimEnd())
                            .setPositiveButton(
                                R.string.permission_location_unavailable_ok,
                                DialogInterface.OnClickListener { dialogInterface, _ -> dialogInterface.dismiss() }
                            )
                            .show()
                    } else {
                        // The host activity gets the result with backgroundFlag or 0x80 as the
                        // request code; a failed start is ignored and the dialog still closes
                        // below.
                        try {
                            activity.startActivityForResult(
                                intent,
                                backgroundFlag or 0x80
                            )
                        } catch (e: Exception) {
                            // can't start activity
                        }
                    }
                    dismiss()
                }
            )
        }
        // Cancel only closes the dialog: it doesn't count toward the threshold and requests
        // nothing.
        builder.setNegativeButton(
            R.string.permission_location_cancel,
            { _, _ -> dismiss() })
        builder.setCancelable(false)
        return builder.create().apply {
            // Links in the message become tappable once the dialog is shown and its message view
            // exists.
            setOnShowListener(DialogInterface.OnShowListener { enableLinkMovement(this) })
        }
    }

    private fun enableLinkMovement(dialog: AlertDialog) {
        dialog.findViewById<TextView>(android.R.id.message)?.apply {
            movementMethod = LinkMovementMethod.getInstance()
        }

    }

    companion object {

        /**
         * Does nothing while the activity is finishing or a fragment with this tag is already
         * added, so repeated calls don't stack dialogs.
         */
        fun show(activity: FragmentActivity, backgroundFlag: Int = 0) {
            if (!activity.isFinishing &&
                activity.supportFragmentManager.findFragmentByTag("LocationPermissionDialogFragment") == null) {
                try {
                    val fragment = LocationPermissionDialogFragment()
                    fragment.arguments = Bundle().apply {
                        putInt("bg_flag", backgroundFlag)
                    }
                    fragment.show(
                        activity.supportFragmentManager,
                        "LocationPermissionDialogFragment"
                    )
                } catch (e: IllegalStateException) {
                    // the dialog is skipped when it can't be shown
                }
            }
        }
    }
}
