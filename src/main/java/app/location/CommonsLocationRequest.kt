/*
 * Holds location request settings and converts them into either an androidx LocationRequestCompat
 * or a Play services LocationRequest. A null field leaves that setting at the builder's default.
 * Both converters follow the same rules: expiry and update-count limits apply only when continuous
 * is false. The update count applies only when it is positive and no expiry is given. Any unknown
 * priority becomes balanced power accuracy.
 */
package app.location

import android.location.Location
import androidx.core.location.LocationRequestCompat
import com.google.android.gms.location.LocationRequest
import java.util.Comparator

data class CommonsLocationRequest(
    val expirationDuration: Long? = null,
    val expirationTime: Long? = null,
    val fastestInterval: Long? = null,
    val interval: Long = 1000,
    val maxWaitTime: Long? = null,
    val numUpdates: Int? = null,
    val smallestDisplacement: Float = 0F,
    val priority: Int = LocationRequest.PRIORITY_HIGH_ACCURACY,
    val waitForAccurateLocation: Boolean = false,
    val accuracy: Int? = null,
    val horizontalAccuracy: Int? = null,
    val verticalAccuracy: Int? = null,
    val powerAccuracy: Int? = null,
    val continuous: Boolean = false,
    val shouldFetchElevation: Boolean = false,
    val useSensorManager: Boolean = false,
    val previousLocation: Location? = null,
    val isUserRequestedLocation: Boolean = false,
    val locationComparator: Comparator<Location>? = LocationEngine.helpers.altitudeFirstComparator,
    val deduplicateComparator: Comparator<Location>? = LocationEngine.helpers.equalityComparator,
    val useEGMCorrection: Boolean = true
) {

    companion object

    internal fun toCurrentLocationRequest(): LocationRequestCompat {
        val builder = LocationRequestCompat.Builder(interval)
        if (!continuous) {
            expirationDuration?.let {
                builder.setDurationMillis(it)
            }
            expirationTime?.let {
                // The compat builder takes only a duration, so the absolute wall-clock expiry is
                // turned into the time left. Expiring at now+5000 gives 5000 ms, and a past time
                // gives 0. When both expiry fields are set, this later call wins.
                builder.setDurationMillis((it - System.currentTimeMillis()).coerceAtLeast(0L))
            }
        }
        fastestInterval?.let {
            builder.setMinUpdateIntervalMillis(it)
        }
        maxWaitTime?.let {
            builder.setMaxUpdateDelayMillis(it)
        }
        builder.setIntervalMillis(interval)
        builder.setMinUpdateDistanceMeters(smallestDisplacement)
        if (!continuous) {
            numUpdates?.let {
                // For example, numUpdates 1 with no expiry caps the request at one update, while 0
                // or a negative count sets no cap.
                if (expirationDuration == null && expirationTime == null && it > 0) {
                    builder.setMaxUpdates(it)
                }
            }
        }
        builder.setQuality(
            when (priority) {
                LocationRequest.PRIORITY_HIGH_ACCURACY -> LocationRequestCompat.QUALITY_HIGH_ACCURACY
                LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY -> LocationRequestCompat.QUALITY_BALANCED_POWER_ACCURACY
                LocationRequest.PRIORITY_LOW_POWER -> LocationRequestCompat.QUALITY_LOW_POWER
                // NO_POWER maps to the same quality as LOW_POWER here. In toLocationRequest it
                // stays a distinct priority.
                LocationRequest.PRIORITY_NO_POWER -> LocationRequestCompat.QUALITY_LOW_POWER
                else -> LocationRequestCompat.QUALITY_BALANCED_POWER_ACCURACY
            }
        )
        return builder.build()
    }

    /**
     * Builds the Play services form. Unlike the compat form, it also carries
     * waitForAccurateLocation and passes expirationTime unchanged as an absolute time.
     */
    internal fun toLocationRequest(): LocationRequest {
        val locationRequest = LocationRequest.create()
        if (!continuous) {
            expirationDuration?.let {
                locationRequest.setExpirationDuration(it)
            }
            expirationTime?.let {
                locationRequest.setExpirationTime(it)
            }
        }
        fastestInterval?.let {
            locationRequest.setFastestInterval(it)
        }
        maxWaitTime?.let {
            locationRequest.setMaxWaitTime(it)
        }
        // The setter is deprecated, so its warning is suppressed for this call only.
        @Suppress("DEPRECATION")
        locationRequest.setWaitForAccurateLocation(waitForAccurateLocation)
        locationRequest.setInterval(interval)
        locationRequest.setSmallestDisplacement(smallestDisplacement)
        if (!continuous) {
            numUpdates?.let {
                if (expirationDuration == null && expirationTime == null && it > 0) {
                    locationRequest.setNumUpdates(it)
                }
            }
        }
        locationRequest.setPriority(
            when (priority) {
                LocationRequest.PRIORITY_HIGH_ACCURACY -> LocationRequest.PRIORITY_HIGH_ACCURACY
                LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY -> LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY
                LocationRequest.PRIORITY_LOW_POWER -> LocationRequest.PRIORITY_LOW_POWER
                LocationRequest.PRIORITY_NO_POWER -> LocationRequest.PRIORITY_NO_POWER
                else -> LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY
            }
        )
        return locationRequest
    }
}
