package altitude2

import android.Manifest
import android.content.Context
import app.scan.PermissionUtils

/**
 * Permission is rechecked on every invocation, and the result is typed Any?, so callers must cast
 * it.
 */
class LocationPermissionCheck(private val context: Context): () -> Any? by lambda@{
    PermissionUtils.isGranted(context, Manifest.permission.ACCESS_FINE_LOCATION)
}
