/*
 * Maps a cached elevation reading to a row of the "cached" table and back to a Location.
 * fromLocation derives a bounding box from the horizontal accuracy through offsetByAccuracy, which
 * moves the point north and east by that distance on a sphere. The south and west edges are
 * mirrored from those offsets. Missing accuracies are stored as Float.MAX_VALUE, and toLocation
 * leaves them unset again.
 */
package fr.brirorio.altimeter.db

import android.location.Location
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import kotlin.math.asin
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin
import app.location.LocationEngine

@Entity(
    tableName = "cached",
)
data class CachedEntity(
    @ColumnInfo(name = "p")
    val provider: String,
    @ColumnInfo(name = "t")
    val time: Long = System.currentTimeMillis(),
    @ColumnInfo(name = "alt")
    val altitude: Double,
    @ColumnInfo(name = "y")
    val lat: Double,
    @ColumnInfo(name = "x")
    val lng: Double,
    @ColumnInfo(name = "y_min")
    val latMin: Double,
    @ColumnInfo(name = "y_max")
    val latMax: Double,
    @ColumnInfo(name = "x_min")
    val lngMin: Double,
    @ColumnInfo(name = "x_max")
    val lngMax: Double,
    @ColumnInfo(name = "v")
    val verticalAccuracy: Float,
    @ColumnInfo(name = "h")
    val horizontalAccuracy: Float,
) {
    /**
     * The key stays null until Room inserts the row, so the database assigns it.
     */
    @PrimaryKey(autoGenerate = true)
    @Suppress("PropertyName")
    var _id: Long? = null

    /**
     * Values equal to Float.MAX_VALUE count as absent, so the returned Location reports no
     * accuracy for them instead of a huge one.
     */
    fun toLocation(): Location {
        return Location(provider).apply {
            time = this@CachedEntity.time
            altitude = this@CachedEntity.altitude
            latitude = lat
            longitude = lng
            if (verticalAccuracy != Float.MAX_VALUE) {
                LocationEngine.helpers.setVerticalAccuracy(this, verticalAccuracy)
            }
            if (horizontalAccuracy != Float.MAX_VALUE) {
                accuracy = horizontalAccuracy
            }
        }
    }

    companion object {

        fun fromLocation(location: Location): CachedEntity {
            val boundingBox = offsetByAccuracy(location)
            // For a point at latitude 0 with 6378.1 m accuracy, the north offset is about 0.0573
            // degrees, so latMin is -0.0573 and latMax is 0.0573. Without accuracy,
            // offsetByAccuracy returns the location itself and all four edges equal the point.
            val latMin = 2 * location.latitude - boundingBox.latitude
            val latMax = boundingBox.latitude
            val lngMin = 2 * location.longitude - boundingBox.longitude
            val lngMax = boundingBox.longitude
            return CachedEntity(
                provider = location.provider ?: "saved",
                altitude = location.altitude,
                lat = location.latitude,
                lng = location.longitude,
                latMin = latMin,
                latMax = latMax,
                lngMin = lngMin,
                lngMax = lngMax,
                verticalAccuracy = if (LocationEngine.helpers.hasVerticalAccuracy(location)) LocationEngine.helpers.getVerticalAccuracy(location) else Float.MAX_VALUE,
                horizontalAccuracy = if (location.hasAccuracy()) location.accuracy else Float.MAX_VALUE,
            )
        }

        fun offsetByAccuracy(location: Location): Location {
            if (!location.hasAccuracy()) {
                return location
            }
            // Dividing the accuracy in metres by an Earth radius of 6378100 m gives the angular
            // distance in radians.
            val distRadian = location.accuracy / 6378100.0
            val other = Location("")
            val latRadian = Math.toRadians(location.latitude)
            val lngRadian = Math.toRadians(location.longitude)
            val cosLatRadian = cos(latRadian)
            val sinLatRadian = sin(latRadian)
            val sinDistRadian = sin(distRadian)
            val cosDistRadian = cos(distRadian)
            val sinLatRadianXCosDistRadian = sinLatRadian * cosDistRadian
            val cosLatRadianXSinDistRadian = cosLatRadian * sinDistRadian

            // longitude of the point offset by the accuracy distance
            other.latitude = asin(sinLatRadianXCosDistRadian + cosLatRadianXSinDistRadian * cos(Math.toRadians(90.0)))
            // This is the destination-point formula for bearing 90 degrees. other.latitude still
            // holds radians here and serves only this longitude; it is overwritten in degrees just
            // below.
            other.longitude = Math.toDegrees(
                lngRadian +
                    atan2(
                        sin(Math.toRadians(90.0)) * sinDistRadian * cosLatRadian,
                        cosDistRadian - sinLatRadian * sin(other.latitude),
                    ),
            )

            // North
            other.latitude = Math.toDegrees(asin(sinLatRadianXCosDistRadian + cosLatRadianXSinDistRadian * cos(0.0)))

            // Only latitude and longitude are set on the result: its provider is empty, and it has
            // no altitude or accuracy.
            return other
        }
    }
}
