package common

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlin.coroutines.CoroutineContext

/**
 * App-wide coroutine context, and whether the location data SDKs may run: they need a location
 * permission.
 */
object AppScope {
    fun backgroundContext(): CoroutineContext = Dispatchers.IO

    fun isHuqEnabled(context: Context) = permissions.AppScope.hasLocationPermission(context)

    fun isWeplanEnabled(context: Context) = permissions.AppScope.hasLocationPermission(context)
}
