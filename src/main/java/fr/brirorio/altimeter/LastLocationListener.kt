/*
 * Handles the result of a last-location lookup. A real fix starts periodic updates through the
 * service's fused provider; any other result goes back to the service.
 */
package fr.brirorio.altimeter

import android.location.Location
import app.location.LocationEngine

/**
 * Registers for location updates if the last known location is a real fix ([LocationEngine.LocationUtils.isRealFix]).
 */
class LastLocationListener(private val service: AltimeterService) {

    operator fun invoke(location: Location?) {
        handleLocation(location)
    }

    fun handleLocation(location: Location?) {
        if (LocationEngine.helpers.isRealFix(location)) {
            // Updates are delivered to the service's locationCallback on its main looper.
            service.fusedLocationProvider.requestLocationUpdates(
                AltimeterService.createLocationRequest(service),
                service.locationCallback,
                service.mainLooper
            )
            // RUNNING is published as soon as the request is made, before any update arrives.
            AltimeterApplication.serviceState.onNext(AltimeterService.ServiceState.RUNNING)
        } else {
            service.handleInvalidLastLocation()
        }
    }
}
