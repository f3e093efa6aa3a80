/*
 * Turns a CommonsLocationRequest into a LocationRequestBase, after first checking the device
 * location settings through the Play services settings client. requestLocation is the entry point.
 * Its settings task flows into resolveFailure, which may build the request, ask an Activity to
 * resolve the settings, fall back to the GPS provider when it is enabled, or end with a cancelled
 * or failed task. useSensorManager picks between a platform GPS listener and a fused-provider
 * callback. Both kinds reach the engine's lazily created clients and share one geoid-grid Single.
 * The companion holds sentinel locations and fix comparators, which LocationUtils exposes.
 */
package app.location

import io.reactivex.rxjava3.core.Single
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Context.LOCATION_SERVICE
import android.content.IntentSender
import android.location.Location
import android.location.LocationManager
import android.location.LocationManager.GPS_PROVIDER
import android.os.Build.VERSION.SDK_INT
import android.os.Build.VERSION_CODES
import android.os.Bundle
import android.os.Looper
import androidx.core.location.LocationListenerCompat
import androidx.core.location.LocationManagerCompat
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsStatusCodes
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import geo.elevation.EgmGrid
import geo.elevation.ServiceHolder
import java.util.Comparator

class LocationEngine(private val context: Context) {

  /**
   * Fetched on first use with the application context rather than the engine's own context, which
   * may be an Activity.
   */
  private val taskProvider: Single<EgmGrid> by lazy {
    ServiceHolder.instances.getInstance(context.applicationContext)
  }

  /**
   * Created on first use; PassiveLocationRequest reaches it through its engine reference.
   */
  private val fusedClient: FusedLocationProviderClient
          by lazy {
            LocationServices.getFusedLocationProviderClient(context)
          }

  /**
   * Used by GpsLocationRequest for updates and by requestIfGpsEnabled to check whether the GPS
   * provider is on.
   */
  private val locationManager: LocationManager
          by lazy {
            context.getSystemService(LOCATION_SERVICE) as LocationManager
          }

  /**
   * Wraps a newly built request in a completed task so it can be returned from the task chains
   * below. useSensorManager true picks the platform GPS path and false picks the fused provider.
   * No updates are started here.
   */
  private fun createLocationRequest(
    request: CommonsLocationRequest,
    looper: Looper
  ): Task<LocationRequestBase> {
    return Tasks.forResult(
      if (request.useSensorManager)
        GpsLocationRequest(request, looper, this, taskProvider)
      else
        PassiveLocationRequest(request, looper, this, taskProvider)
    )
  }

  /**
   * Maps the outcome of the settings check to the request task. Success builds the request.
   * RESOLUTION_REQUIRED either prompts the user, for a user-requested location, or falls back to
   * the GPS check. SETTINGS_CHANGE_UNAVAILABLE always takes the GPS fallback, and any other status
   * fails the task with the same exception.
   */
  private fun resolveFailure(
    request: CommonsLocationRequest,
    looper: Looper,
    requestCode: Int,
    settingsTask: Task<*>
  ): Task<LocationRequestBase> {
    try {
      // Throws ApiException when the settings check failed, so the next line runs only when the
      // settings already allow the request.
      settingsTask.getResult(ApiException::class.java)
      return createLocationRequest(request, looper)
    } catch (e: ApiException) {
      return when (e.statusCode) {
        CommonStatusCodes.RESOLUTION_REQUIRED -> {
          // Only a user-requested location shows the settings dialog; other requests go straight
          // to the GPS check.
          if (request.isUserRequestedLocation) {
            try {
              val resolvable = e as ResolvableApiException
              // The dialog needs an Activity that is not finishing; with any other context no
              // dialog is shown, but the task is still cancelled.
              if (context is Activity) {
                if (!context.isFinishing) {
                  resolvable.startResolutionForResult(context, requestCode)
                }
              }
            } catch (ignored: IntentSender.SendIntentException) {
            }
            // the request ends here while the user is asked to change the settings
            Tasks.forCanceled()
          } else {
            requestIfGpsEnabled(request, looper)
          }
        }
        LocationSettingsStatusCodes.SETTINGS_CHANGE_UNAVAILABLE -> {
          requestIfGpsEnabled(request, looper)
        }
        else -> Tasks.forException(e)
      }
    }
  }

  /**
   * Builds the settings request from the same LocationRequest the fused client would use and
   * chains resolveFailure on its outcome. requestCode is handed to startResolutionForResult so the
   * Activity can recognise the dialog's result. The returned task holds a request whose updates
   * have not started yet.
   */
  fun requestLocation(
    requestCode: Int,
    request: CommonsLocationRequest,
    looper: Looper
  ): Task<LocationRequestBase> {
    return LocationServices.getSettingsClient(context)
      .checkLocationSettings(
        LocationSettingsRequest.Builder().addLocationRequest(request.toLocationRequest()).build()
      )
      .continueWithTask { settingsTask -> resolveFailure(request, looper, requestCode, settingsTask) }
  }

  /**
   * Proceeds only if the platform GPS provider is enabled; otherwise the caller gets a cancelled
   * task rather than an error.
   */
  private fun requestIfGpsEnabled(
    request: CommonsLocationRequest,
    looper: Looper
  ): Task<LocationRequestBase> = if (locationManager.isProviderEnabled(GPS_PROVIDER)) {
    createLocationRequest(request, looper)
  } else {
    Tasks.forCanceled()
  }

  /**
   * Feeds fused-provider results into the base class, handing each LocationResult batch to
   * onLocationsReceived as a list.
   */
  private class PassiveLocationRequest(
    val request: CommonsLocationRequest,
    looper: Looper,
    val engine: LocationEngine,
    task: Single<EgmGrid>,
  ) : LocationRequestBase(
    request,
    looper, task
  ) {

    private val locationCallback = object : LocationCallback() {
      override fun onLocationResult(result: LocationResult) {
        onLocationsReceived(result.locations)
      }
    }

    /**
     * Maps the removal task to Unit so stop() in the base class can chain on it for either
     * provider.
     */
    override fun stopUpdates(): Task<Unit> = engine.fusedClient
      .removeLocationUpdates(locationCallback)
      .continueWith { Unit }

    /**
     * Permission is assumed to be granted already. The task resolves to this request only after
     * the fused client accepts the update request; a failure reaches the base class's onError
     * listener.
     */
    @SuppressLint("MissingPermission")
    override fun startUpdates(looper: Looper): Task<LocationRequestBase> {
      return engine.fusedClient
        .requestLocationUpdates(request.toLocationRequest(), locationCallback, looper)
        .onSuccessTask { Tasks.forResult<LocationRequestBase>(this@PassiveLocationRequest) }
    }
  }

  /**
   * Reads the platform GPS provider through LocationManagerCompat, wrapping each Location as a
   * one-element list for onLocationsReceived.
   */
  class GpsLocationRequest(
    val request: CommonsLocationRequest,
    looper: Looper,
    val engine: LocationEngine,
    task: Single<EgmGrid>
  ) : LocationRequestBase(request, looper, task) {

    private val listener = object : LocationListenerCompat {
      override fun onProviderDisabled(provider: String) {
      }

      override fun onProviderEnabled(provider: String) {
      }

      override fun onLocationChanged(location: Location) {
        onLocationsReceived(mutableListOf(location))
      }
    }

    /**
     * Removal is synchronous, so an already completed task is returned.
     */
    override fun stopUpdates(): Task<Unit> {
      LocationManagerCompat.removeUpdates(engine.locationManager, listener)
      return Tasks.forResult(Unit)
    }

    /**
     * Uses toCurrentLocationRequest for the platform manager. Any exception thrown synchronously
     * by the call becomes a failed task, which subscribe reports through onError.
     */
    @SuppressLint("MissingPermission")
    override fun startUpdates(looper: Looper): Task<LocationRequestBase> {
      return try {
        LocationManagerCompat.requestLocationUpdates(
          engine.locationManager, GPS_PROVIDER,
          request.toCurrentLocationRequest(), listener, looper
        )
        Tasks.forResult(this)
      } catch (e: Exception) {
        Tasks.forException(e)
      }
    }
  }

  /**
   * Instance-level access to the companion's sentinels and comparators; the companion's helpers
   * field is the shared instance.
   */
  class LocationUtils {

    val equalityComparator: Comparator<Location>
      get() = engine_equalityComparator

    val altitudeFirstComparator: Comparator<Location>
      get() = engine_altitudeFirstComparator

    val accuracyFirstComparator: Comparator<Location>
      get() = engine_accuracyFirstComparator

    val pendingLocation
      get() = engine_pendingLocation

    val unknownLocation
      get() = engine_unknownLocation

    /**
     * Returns NaN when no vertical accuracy is present. Below API 26 the value is read from the
     * extras key verticalAccuracy, the same key setVerticalAccuracy writes.
     */
    fun getVerticalAccuracy(location: Location) = if (!hasVerticalAccuracy(location)) {
      Float.NaN
    } else if (SDK_INT >= VERSION_CODES.O) {
      location.verticalAccuracyMeters
    } else {
      location.extras?.getFloat("verticalAccuracy") ?: Float.NaN
    }

    /**
     * Uses the same API split as getVerticalAccuracy; a null extras Bundle counts as absent.
     */
    fun hasVerticalAccuracy(location: Location) = if (SDK_INT >= VERSION_CODES.O) {
      location.hasVerticalAccuracy()
    } else {
      location.extras?.containsKey("verticalAccuracy") == true
    }

    /**
     * The sentinels are matched by identity, so a copy such as Location(pendingLocation) counts as
     * a real fix.
     */
    fun isRealFix(location: Location?) =
      location != null && location !== unknownLocation && location !== pendingLocation


    /**
     * Below API 26 creates the extras Bundle when it is missing, so the value has somewhere to be
     * stored.
     */
    fun setVerticalAccuracy(location: Location, accuracy: Float) {
      if (SDK_INT >= VERSION_CODES.O) {
        location.verticalAccuracyMeters = accuracy
      } else {
        if (location.extras === null) location.extras = Bundle()
        location.extras?.putFloat("verticalAccuracy", accuracy)
      }
    }
  }

  companion object {
    val helpers = LocationUtils()

    /**
     * Sentinels recognised by reference in isRealFix; their provider strings are only labels.
     */
    val engine_unknownLocation: Location = Location("unknown")

    val engine_pendingLocation: Location = Location("pending")

    /**
     * Works as an equality test, not an ordering. It returns 0 when both are null, or when
     * latitude, longitude, horizontal accuracy and any vertical accuracy all match, and 1
     * otherwise. Time and altitude are not compared, so two fixes at the same point minutes apart
     * count as the same.
     */
    fun compareSameFix(x: Location?, y: Location?) =
      if (x == null && y == null
      ) {
        0
      } else if (x == null || y == null) {
        1
      } else {
        if (x.latitude == y.latitude && x.longitude == y.longitude && x.hasAccuracy() == y.hasAccuracy()
          && x.accuracy == y.accuracy && helpers.hasVerticalAccuracy(x) == helpers.hasVerticalAccuracy(
            y
          )
          && (!helpers.hasVerticalAccuracy(x) || helpers.getVerticalAccuracy(x) == helpers.getVerticalAccuracy(y))
        ) {
          0
        } else {
          1
        }
      }


    /**
     * Taking the sign keeps the result in -1..1 even when the millisecond difference exceeds the
     * Int range; times 1000 and 4000 give signum(-3000.0) = -1.
     */
    fun compareTime(a: Location, b: Location): Int =
      Math.signum((a.time - b.time).toDouble()).toInt()

    private val engine_equalityComparator =
      Comparator<Location> { x, y -> compareSameFix(x, y) }

    private val engine_timeComparator =
      Comparator<Location> { x, y ->
        compareTime(x, y)
      }

    /**
     * Sorts best first: fixes with altitude, then smaller horizontal accuracy with fixes having
     * accuracy ahead of those without, then, when both have altitude, smaller vertical accuracy,
     * then the newer time. Example: accuracies 5 and 12 give signum(-7) = -1, so the 5 m fix sorts
     * first.
     */
    private val engine_altitudeFirstComparator = object : Comparator<Location> {
      override fun compare(a: Location, b: Location): Int {
        val hasAltitudeA = a.hasAltitude()
        val hasAltitudeB = b.hasAltitude()
        if (hasAltitudeA && !hasAltitudeB) {
          return -1
        }
        if (!hasAltitudeA && hasAltitudeB) {
          return 1
        }
        if (a.hasAccuracy() && b.hasAccuracy()) {
          val cmp = Math.signum(a.accuracy - b.accuracy).toInt()
          if (cmp != 0) {
            return cmp
          }
        } else if (a.hasAccuracy()) {
          return -1
        } else if (b.hasAccuracy()) {
          return 1
        }


        // Vertical accuracy is weighed only when both fixes carry an altitude.
        if (hasAltitudeA && hasAltitudeB) {
          if (helpers.hasVerticalAccuracy(a)) {
            if (!helpers.hasVerticalAccuracy(b)) {
              return -1
            }
            val cmp =
              Math.signum(
                helpers.getVerticalAccuracy(a) - helpers.getVerticalAccuracy(b)
              ).toInt()
            if (cmp != 0) {
              return cmp
            }
          } else if (helpers.hasVerticalAccuracy(b)) {
            return 1
          }
        }
        // Operands are reversed so that the later time sorts earlier.
        return Math.signum((b.time - a.time).toFloat()).toInt()
      }
    }

    /**
     * Same keys as the comparator above, but vertical accuracy is weighed before horizontal
     * accuracy; fixes with altitude still come first.
     */
    private val engine_accuracyFirstComparator = object : Comparator<Location> {
      override fun compare(a: Location, b: Location): Int {
        val hasAltitudeA = a.hasAltitude()
        val hasAltitudeB = b.hasAltitude()
        if (hasAltitudeA && !hasAltitudeB) {
          return -1
        }
        if (!hasAltitudeA && hasAltitudeB) {
          return 1
        }
        if (hasAltitudeA && hasAltitudeB) {
          if (helpers.hasVerticalAccuracy(a)) {
            if (!helpers.hasVerticalAccuracy(b)) {
              return -1
            }
            val cmp =
              Math.signum(
                helpers.getVerticalAccuracy(a) - helpers.getVerticalAccuracy(b)
              ).toInt()
            if (cmp != 0) {
              return cmp
            }
          } else if (helpers.hasVerticalAccuracy(b)) {
            return 1
          }
        }

        if (a.hasAccuracy() && b.hasAccuracy()) {
          val cmp = Math.signum(a.accuracy - b.accuracy).toInt()
          if (cmp != 0) {
            return cmp
          }
        } else if (a.hasAccuracy()) {
          return -1
        } else if (b.hasAccuracy()) {
          return 1
        }

        return Math.signum((b.time - a.time).toFloat()).toInt()
      }
    }
  }


}
