/*
 * Adapts the Google Play services fused location provider to the ApiLocationClient contract.
 * Settings are turned into a LocationRequest, and one lazily created LocationCallback relays
 * availability and result events to whatever ApiLocationCallback is stored in the callback field.
 * requestLocationUpdates sets that field before subscribing, and removeLocationUpdates clears it
 * before unsubscribing, so late events go nowhere. Last-location queries block on the provider's
 * task, either on the caller's thread or inside doAsync, and every location is wrapped with the
 * "gms" tag.
 */
package com.zalrobex.utils.location.repository.datasource

import android.annotation.SuppressLint
import android.content.Context

import com.zalrobex.utils.async.doAsync
import com.zalrobex.utils.async.uiThread
import com.zalrobex.utils.location.domain.model.WeplanLocation
import com.zalrobex.utils.location.domain.model.WeplanLocationCallback
import com.zalrobex.utils.location.domain.model.WeplanLocationResultReadable
import com.zalrobex.utils.location.domain.model.WeplanLocationSettings
import com.zalrobex.utils.location.repository.WrappedLocation
import com.zalrobex.utils.logger.Logger
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationAvailability
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.tasks.Tasks

/**
 * Google Wrapper class for Location Client.
 * Handles an easier implementation of Google Location Calls
 */
internal class GoogleApiLocationClient(context: Context) : ApiLocationClient<LocationResult> {

    companion object {
        /**
         * This tag is stamped on every WrappedLocation built here and is also returned as
         * clientTag.
         */
        private const val CLIENT = "gms"
    }

    override val clientTag: String
        get() = CLIENT

    private val client: FusedLocationProviderClient by lazy { LocationServices.getFusedLocationProviderClient(context) }
    /**
     * One instance is reused for every subscription, so removeLocationUpdates can unregister the
     * exact object that was registered.
     */
    private val clientLocationCallback: LocationCallback by lazy {
        object : LocationCallback() {
            override fun onLocationAvailability(availability: LocationAvailability) {
                // Events that arrive while callback is null are ignored.
                callback?.onLocationAvailabilityChange(availability.isLocationAvailable)
            }

            override fun onLocationResult(result: LocationResult) {
                callback?.onLocationResult(result)
            }
        }
    }
    /**
     * Only one target is held, so a second requestLocationUpdates replaces the first one's target.
     */
    internal var callback: ApiLocationCallback<LocationResult>? = null

    override fun getLastLocation(): WeplanLocation? {
        // Tasks.await blocks the calling thread until the provider's task completes, and a null
        // location gives null rather than a wrapper.
        return Tasks.await(client.lastLocation)?.let { location ->
            WrappedLocation(location, CLIENT)
        }
    }

    override fun getLastLocation(callback: WeplanLocationCallback) {
        // This does the same lookup as the blocking version, but the wait runs in doAsync and the
        // possibly null result is delivered inside uiThread.
        doAsync {
            val location = Tasks.await(client.lastLocation)?.let { location ->
                WrappedLocation(location, CLIENT)
            }

            uiThread {
                callback.onLatestLocationAvailable(location)
            }
        }
    }

    override fun isLocationAvailable(): Boolean {
        // Reads the task result without waiting. An unfinished or failed task, or a null result,
        // counts as unavailable.
        return client.locationAvailability.takeIf { it.isSuccessful }?.result?.let { locationAvailability ->
            locationAvailability.isLocationAvailable
        } ?: false
    }

    @SuppressLint("MissingPermission")
    override fun requestLocationUpdates(
        weplanLocationSettings: WeplanLocationSettings,
        locationCallBack: ApiLocationCallback<LocationResult>
    ) {
        Logger.info("Request Location Updates -> ${weplanLocationSettings.toJsonString()}")
        // The target is stored before subscribing so the provider's first event already has
        // somewhere to go.
        callback = locationCallBack
        // A null looper makes the provider deliver callbacks on the calling thread's looper, which
        // is why callers make this call inside uiThread.
        client.requestLocationUpdates(
            weplanLocationSettings.toLocationRequest(),
            clientLocationCallback,
            null
        )
    }

    override fun removeLocationUpdates(locationCallback: ApiLocationCallback<LocationResult>) {
        // The argument is not consulted: clearing the field and unregistering the shared
        // clientLocationCallback stops all forwarding.
        callback = null
        client.removeLocationUpdates(clientLocationCallback)
    }

    override fun wrap(
        result: LocationResult,
        weplanLocationSettings: WeplanLocationSettings
    ): WeplanLocationResultReadable = WrappedGoogleLocationResult(result, weplanLocationSettings)

    @Suppress("MissingPermission")
    private fun WeplanLocationSettings.toLocationRequest()
        : LocationRequest {
        // The mapping is field by field. For example, maxEvents = 1 becomes numUpdates = 1, so the
        // provider sends one update and then ends the request.
        return LocationRequest.create().apply {
            priority = this@toLocationRequest.priority.toLocationRequestPriority()
            interval = intervalInMillis
            maxWaitTime = maxIntervalInMillis
            fastestInterval = minIntervalInMillis
            numUpdates = maxEvents
            expirationDuration = expirationDurationInMillis
        }
    }

    private fun WeplanLocationSettings.LocationPriority.toLocationRequestPriority(): Int {
        // This when covers all four priorities without an else, so a new priority will not compile
        // until it is mapped here.
        return when (this) {
            WeplanLocationSettings.LocationPriority.NoPower -> LocationRequest.PRIORITY_NO_POWER
            WeplanLocationSettings.LocationPriority.BalancedPowerAccuracy -> LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY
            WeplanLocationSettings.LocationPriority.LowPower -> LocationRequest.PRIORITY_LOW_POWER
            WeplanLocationSettings.LocationPriority.HighAccuracy -> LocationRequest.PRIORITY_HIGH_ACCURACY
        }
    }

    /**
     * Pairs one provider result with the settings it arrived under, and converts its locations
     * lazily on first read.
     */
    internal class WrappedGoogleLocationResult(
        locationResult: LocationResult,
        override val settings: WeplanLocationSettings
    ) : WeplanLocationResultReadable {

        override val lastLocation: WeplanLocation? by lazy {
            // A missing last location is logged and exposed as null.
            locationResult.lastLocation?.let { WrappedLocation(it, CLIENT) }.apply {
                if (this == null) {
                    Logger.info("Null Location, would crash here!")
                }
            }
        }

        override val locationList: List<WeplanLocation> by lazy {
            // Every location in the batch is wrapped, and the provider's order is kept.
            locationResult.locations.map { WrappedLocation(it, CLIENT) }
        }
    }

}
