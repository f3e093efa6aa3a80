package fr.brirorio.altimeter

import android.location.Location
import location.LocationValidator

/**
 * Registers for location updates if the last known location is considered valid by [LocationValidator].
 */
class LastLocationListener(private val service: AltimeterService) {

    operator fun invoke(location: Location?) {
        handleLocation(location)
    }

    fun handleLocation(location: Location?) {
        // The location may be null.
        if (LocationValidator.isValid(location)) {
            // Update callbacks are delivered on the service's main looper.
            service.fusedLocationProvider.requestLocationUpdates(
                AltimeterService.createLocationRequest(service),
                service.locationCallback,
                service.mainLooper
            )
            // Status becomes RUNNING as soon as updates are requested, before any fix arrives.
            AltimeterApplication.serviceStatus().setStatus(AltimeterService.State.RUNNING)
        } else {
            service.handleInvalidLastLocation()
        }
    }
}
