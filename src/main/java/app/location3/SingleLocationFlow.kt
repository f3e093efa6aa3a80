package app.location3

import android.location.Location
import t8.g_2

class SingleLocationFlow(private val downstream: g_2<List<Location>>) : g_2<Location> {
    override suspend fun emit(value: Location) {
        // Each location is sent downstream as its own one-element list.
        downstream.emit(listOf(value))
    }
}
