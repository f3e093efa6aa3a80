/*
 * Function object that returns AppScope.hasFineLocationPermission for the context given at
 * construction.
 */
package altitude2

import android.content.Context
import permissions.AppScope

class LocationPermissionCheck(private val context: Context): () -> Any? by lambda@{
    AppScope.hasFineLocationPermission(context)
}
