/*
 * Wraps a platform location client behind permission checks and fans its events out to a list of
 * listeners. Client updates are requested when the first listener is added and removed when the
 * list becomes empty. The settings come from a data source that is read once and then cached, and
 * updateSettings replaces that cache. Each client result is wrapped with the current settings
 * before listeners see it, and transferTo hands every listener to another repository before
 * stopping this one's updates.
 */
package com.zalrobex.utils.location.repository

import android.annotation.SuppressLint

import com.zalrobex.utils.async.doAsync
import com.zalrobex.utils.async.uiThread
import com.zalrobex.utils.location.domain.WeplanLocationRepository
import com.zalrobex.utils.location.domain.model.WeplanLocation
import com.zalrobex.utils.location.domain.model.WeplanLocationCallback
import com.zalrobex.utils.location.domain.model.WeplanLocationResultListener
import com.zalrobex.utils.location.domain.model.WeplanLocationSettings
import com.zalrobex.utils.location.repository.datasource.ApiLocationCallback
import com.zalrobex.utils.location.repository.datasource.ApiLocationClient
import com.zalrobex.utils.location.repository.datasource.ClientPermissionChecker
import com.zalrobex.utils.location.repository.datasource.LocationSettingsDataSource
import com.zalrobex.utils.logger.Logger

internal class ApiLocationRepository<T>(
    permissionChecker: ClientPermissionChecker,
    internal val client: ApiLocationClient<T>,
    private val locationSettingsDataSource: LocationSettingsDataSource<WeplanLocationSettings>
) : WeplanLocationRepository, ClientPermissionChecker by permissionChecker {


    override val clientTag: String
        get() = client.clientTag

    /**
     * The size of this list drives the subscription: reaching 1 starts client updates and reaching
     * empty stops them.
     */
    internal val listeners: MutableList<WeplanLocationResultListener> by lazy { mutableListOf<WeplanLocationResultListener>() }

    private var cachedSettings: WeplanLocationSettings? = null
    override val currentSettings: WeplanLocationSettings
        /**
         * The data source is read only while nothing is cached, so after updateSettings this
         * returns the new value without reading the source again; the lock keeps two first reads
         * from both fetching.
         */
        @Synchronized get() = cachedSettings ?: locationSettingsDataSource.get().apply { cachedSettings = this }

    // Forwards the client's location events to every registered listener
    internal val locationCallback: ApiLocationCallback<T> by lazy {
        object : ApiLocationCallback<T> {
            override fun onLocationAvailabilityChange(available: Boolean) {
                listeners.forEach { it.onLocationAvailabilityChange(available) }
            }

            override fun onLocationResult(locationResult: T) {
                // Each result is wrapped once with the settings in force when it arrives, and
                // every listener receives that same object.
                val result = client.wrap(locationResult, currentSettings)
                listeners.forEach { it.onLocationResult(result) }
            }
        }
    }

    @SuppressLint("MissingPermission")
    /**
     * Adds a listener for Location Updates and enables updates if there aren't any.
     */
    override fun addLocationListener(listener: WeplanLocationResultListener) {
        // Without permission the listener is dropped silently rather than queued for later.
        if (hasLocationPermission()) {
            listeners.add(listener)
            // Only the change from zero to one listener subscribes; adding A and then B makes a
            // single request that both share.
            if (listeners.size == 1) {
                doAsync {
                    // The first read may hit the data source, so it happens inside doAsync; only
                    // the client request is moved to uiThread.
                    val settings = currentSettings

                    Logger.tag("ProfiledLocation").info("Requesting Location updates (first)")

                    uiThread {
                        client.requestLocationUpdates(settings, locationCallback)
                    }
                }
            }
        }
    }

    @SuppressLint("MissingPermission")
    /**
     * Default updateSettings implementation.
     * First change stored settings to new ones
     * Remove updates (unsubscribe for settings)
     * Add Updates
     */
    override fun updateSettings(settings: WeplanLocationSettings) {
        // The settings are stored and cached before re-subscribing, so the currentSettings read in
        // the async block returns the new value.
        locationSettingsDataSource.update(settings)
        cachedSettings = settings

        if (hasLocationPermission()) {
            // The old subscription is dropped first, so the client is never subscribed under the
            // old and new settings at once.
            client.removeLocationUpdates(locationCallback)

            Logger.tag("ProfiledLocation").info("Requesting Location updates (settings)")
            Logger.tag("ProfiledLocation").info("Setting $settings")

            doAsync {
                uiThread {
                    client.requestLocationUpdates(currentSettings, locationCallback)
                }
            }
        }

        Logger.info("Updating LocationSettings to: ${settings.toJsonString()}")
    }

    override fun removeListener(listener: WeplanLocationResultListener) {
        listeners.remove(listener)
        // Removing a listener that was never added still calls removeLocationUpdates if the list
        // is empty.
        if (listeners.isEmpty()) {
            client.removeLocationUpdates(locationCallback)
        }
    }

    override fun getLastLocation(): WeplanLocation? {
        return if (hasLocationPermission()) {
            client.getLastLocation()
        } else null
    }

    override fun getLastLocation(callback: WeplanLocationCallback) {
        if (hasLocationPermission()) {
            client.getLastLocation(callback)
        } else {
            // Without permission the callback still fires with null, so the caller always gets an
            // answer.
            callback.onLatestLocationAvailable(null)
        }
    }

    override fun isLocationAvailable(): Boolean {
        return if (hasLocationPermission()) {
            client.isLocationAvailable()
        } else false
    }

    override fun transferTo(locationRepository: WeplanLocationRepository) {
        listeners.forEach {
            // The target's own addLocationListener runs for each one, which may start its updates
            // on the first.
            locationRepository.addLocationListener(it)
        }
        // Clearing the list directly bypasses removeListener, so removeLocationUpdates is
        // called explicitly here. The target repository applies its own permission check to each listener.
        listeners.clear()
        client.removeLocationUpdates(locationCallback)
    }
}
