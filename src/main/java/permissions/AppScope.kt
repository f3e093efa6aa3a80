package permissions

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Build
import androidx.core.content.ContextCompat
import androidx.core.location.LocationManagerCompat

/**
 * Location permission and location setting checks.
 */
object AppScope {

    private fun granted(context: Context, permission: String) =
        ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED

    /** Approximate or precise location. */
    @JvmStatic
    fun hasLocationPermission(context: Context) =
        granted(context, Manifest.permission.ACCESS_COARSE_LOCATION)
                || granted(context, Manifest.permission.ACCESS_FINE_LOCATION)

    @JvmStatic
    fun hasFineLocationPermission(context: Context) =
        granted(context, Manifest.permission.ACCESS_FINE_LOCATION)

    /** Before Android 10 a foreground grant also covers the background. */
    @JvmStatic
    fun hasBackgroundLocationPermission(context: Context) =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            granted(context, Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        } else {
            hasLocationPermission(context)
        }

    @JvmStatic
    fun isLocationEnabled(context: Context) =
        LocationManagerCompat.isLocationEnabled(context.getSystemService(Context.LOCATION_SERVICE) as LocationManager)

    @JvmStatic
    fun isGpsEnabled(context: Context) =
        (context.getSystemService(Context.LOCATION_SERVICE) as LocationManager)
            .isProviderEnabled(LocationManager.GPS_PROVIDER)

    /** A location can be asked for: a permission is held and location is on. */
    @JvmStatic
    fun isLocationAvailable(context: Context) = hasLocationPermission(context) && isLocationEnabled(context)
}
