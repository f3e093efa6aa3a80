package fr.brirorio.altimeter

import com.google.android.gms.location.LocationAvailability

/**
 * Monitors the availability of the location services.
 * When the location services are available, passes the last known location to [LastLocationListener].
 */
class AvailabilityListener(private val service: AltimeterService) {

    /**
     * Lets an instance be passed where a function taking LocationAvailability is expected.
     */
    operator fun invoke(availability: LocationAvailability) {
        onAvailability(availability)
    }

    fun onAvailability(availability: LocationAvailability) {
        // When location is unavailable this listener does nothing; no fallback is triggered from
        // here.
        if (availability.isLocationAvailable) {
            service.fusedLocationProvider.lastLocation.addOnSuccessListener(LastLocationListener(service)::invoke)
        }
    }
}
