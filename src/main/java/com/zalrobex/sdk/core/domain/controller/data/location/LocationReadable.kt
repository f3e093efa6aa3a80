/*
 * Describes a location fix with position, time and provider, plus optional altitude, accuracy,
 * bearing and speed, each paired with a has-check. Default methods derive a speed toward another
 * fix, a JSON string and a rounded coordinate string.
 */
package com.zalrobex.sdk.core.domain.controller.data.location

import geo.GeoCoordinate
import com.zalrobex.utils.date.WeplanDate
import com.zalrobex.weplansdk.LocationClient
import com.zalrobex.weplansdk.Serializer
import com.zalrobex.weplansdk.SerializerFactory
import com.zalrobex.weplansdk.BasicLocation
import com.zalrobex.weplansdk.LocationDistance
import com.google.gson.reflect.TypeToken
import kotlin.math.abs
import kotlin.math.max

interface LocationReadable : BasicLocation {
    val latitude: Double
    val longitude: Double

    val date: WeplanDate

    val provider: String

    val client: LocationClient?

    val altitude: Double
    fun hasAltitude(): Boolean

    val accuracy: Float
    fun hasAccuracy(): Boolean

    val verticalAccuracy: Float
    fun hasVerticalAccuracy(): Boolean

    val bearing: Float
    fun hasBearing(): Boolean
    val bearingAccuracyDegrees: Float
    fun hasBearingAccuracy(): Boolean

    val speedInMetersPerSecond: Float
    fun hasSpeed(): Boolean

    val time: Long

    val isMock: Boolean?

    val isValid: Boolean

    /**
     * Uses this fix's own reported speed whenever present and then ignores the argument; otherwise
     * it divides distance by the time gap in seconds, e.g. 100 m between fixes 20,000 ms apart
     * gives 100 / 20 = 5 m/s, and abs gives the same result whichever fix is newer.
     */
    fun getSpeedTo(location: LocationReadable): Float {
        return if (hasSpeed()) {
            speedInMetersPerSecond
        } else {
            val distanceInMts = LocationDistance.distance(this, location)
            // max(1L, …) keeps the millisecond gap at least 1, so two locations with the same date never
            // divide by zero.
            return distanceInMts / (max(1L, abs(date.millis - location.date.millis)).toFloat() / 1000f)
        }
    }

    fun toJsonString(): String {
        return logger.serialize(this)
    }

    fun toGeoString(decimals: Int): String {
        return GeoCoordinate(latitude, longitude, decimals).toString()
    }

    companion object {
        private val logger: Serializer by lazy { SerializerFactory.create(LocationReadable::class.java) }

        private val listType = object : TypeToken<List<LocationReadable?>?>() {}

        /**
         * Null input returns null; otherwise the deserialized value is cast, and a result that is
         * not a LocationReadable throws ClassCastException.
         */
        fun fromJson(json: String?): LocationReadable? {
            return if (json == null) null else logger.deserialize(json) as LocationReadable?
        }
    }

}
