package fr.brirorio.altimeter

import android.annotation.SuppressLint
import android.app.Service
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.IBinder
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.core.location.LocationListenerCompat
import androidx.core.location.LocationManagerCompat
import androidx.core.location.LocationRequestCompat
import androidx.preference.PreferenceManager
import app.debug.CrashLogger
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import geo.elevation.ServiceHolder
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import permissions.AppScope

/**
 * Background altitude tracking, kept on while pref_continuous is set: fixes of the fused provider,
 * every pref_tracking_interval seconds or pref_tracking_range meters, go to
 * AltimeterApplication.lastLocation with their EGM96 altitude. When the fused provider has no
 * valid last location, it falls back to the platform GPS provider.
 */
class AltimeterService : Service() {

    enum class ServiceState { IDLE, RUNNING, FALLBACK }

    lateinit var fusedLocationProvider: FusedLocationProviderClient

    val locationCallback = object : LocationCallback() {
        override fun onLocationResult(result: LocationResult) {
            result.lastLocation?.let { publish(it) }
        }
    }

    private val gpsListener = LocationListenerCompat { publish(it) }

    override fun onCreate() {
        super.onCreate()
        fusedLocationProvider = LocationServices.getFusedLocationProviderClient(this)
    }

    override fun onBind(intent: Intent?): IBinder? = null

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        startForeground(
            NOTIFICATION_ID, NotificationCompat.Builder(this, "places")
                .setSmallIcon(R.drawable.ic_gps_fixed)
                .setContentTitle(getString(R.string.app_name))
                .setContentText(getString(R.string.tracking_notification))
                .setOngoing(true)
                .build()
        )
        // A refresh restarts the updates with the current settings.
        stopUpdates()
        fusedLocationProvider.locationAvailability
            .addOnSuccessListener(AvailabilityListener(this)::invoke)
        return START_STICKY
    }

    override fun onDestroy() {
        stopUpdates()
        AltimeterApplication.serviceState.onNext(ServiceState.IDLE)
        super.onDestroy()
    }

    /**
     * No valid last location: the fused updates are dropped, then the GPS provider is used.
     */
    fun handleInvalidLastLocation() {
        CrashLogger.getInstance().logMessage("AltimeterService : no valid last location, falling back")
        fusedLocationProvider.removeLocationUpdates(locationCallback)
            .addOnSuccessListener(FallbackListener(this)::invoke)
    }

    @SuppressLint("MissingPermission")
    fun fallBack() {
        val manager = getSystemService(LOCATION_SERVICE) as LocationManager
        if (AppScope.hasLocationPermission(this) && manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
            val request = createLocationRequest(this)
            LocationManagerCompat.requestLocationUpdates(
                manager, LocationManager.GPS_PROVIDER,
                LocationRequestCompat.Builder(request.interval)
                    .setMinUpdateDistanceMeters(request.smallestDisplacement).build(),
                gpsListener, mainLooper
            )
            AltimeterApplication.serviceState.onNext(ServiceState.FALLBACK)
        } else {
            AltimeterApplication.serviceState.onNext(ServiceState.IDLE)
        }
    }

    private fun stopUpdates() {
        fusedLocationProvider.removeLocationUpdates(locationCallback)
        LocationManagerCompat.removeUpdates(getSystemService(LOCATION_SERVICE) as LocationManager, gpsListener)
    }

    /**
     * Fixes with an altitude get the geoid correction, as the location engine gives them; as on
     * the main screen, fixes without one are skipped.
     */
    private fun publish(location: Location) {
        if (!location.hasAltitude()) {
            return
        }
        // the grid is read on an io thread; fixes are published in order on the main thread
        ServiceHolder.instances.getInstance(applicationContext).observeOn(AndroidSchedulers.mainThread()).subscribe({ grid ->
            val separation = grid.geoidAt(location)
            if (!separation.isNaN()) {
                location.altitude -= separation
                location.provider = "egm"
            }
            AltimeterApplication.lastLocation.onNext(location)
        }) { AltimeterApplication.lastLocation.onNext(location) }
    }

    companion object {
        private const val NOTIFICATION_ID = 1

        fun createLocationRequest(service: Context): LocationRequest {
            val preferences = PreferenceManager.getDefaultSharedPreferences(service)
            val interval = preferences.getInt("pref_tracking_interval", 10) * 1000L
            return LocationRequest.create()
                .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                .setInterval(interval)
                .setFastestInterval(interval)
                .setSmallestDisplacement(preferences.getInt("pref_tracking_range", 50).toFloat())
        }

        /**
         * Starts or restarts the service while tracking is on and a location permission is held,
         * stops it otherwise.
         */
        fun refresh(context: Context) {
            val intent = Intent(context, AltimeterService::class.java)
            if (PreferenceManager.getDefaultSharedPreferences(context).getBoolean("pref_continuous", false)
                && AppScope.hasLocationPermission(context)
            ) {
                ContextCompat.startForegroundService(context, intent)
            } else {
                context.stopService(intent)
            }
        }
    }
}
