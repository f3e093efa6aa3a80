/*
 * Wraps an android Location as an elevation reading with its provider, altitude and vertical
 * accuracy, and makes it Parcelable. Unless given, the three extra values are derived from the
 * location, with NaN when it has no altitude or vertical accuracy. The companion serves as the
 * Parcelable CREATOR and builds fixed instances from the engine's unknown or pending locations.
 * writeToParcel and the Parcel constructor must read and write fields in the same order.
 */
package fr.brirorio.altimeter

import android.location.Location
import android.os.Parcel
import android.os.Parcelable
import app.location.LocationEngine

/**
 * Callers detect a missing altitude or accuracy with isNaN, since both default to NaN rather than
 * zero.
 */
data class AltimeterElevation(
    val location: Location,
    val provider: String? = location.provider,
    val altitude: Double = if (location.hasAltitude()) location.altitude else Double.NaN,
    val metadata: Float = if (LocationEngine.helpers.hasVerticalAccuracy(location)) LocationEngine.helpers.getVerticalAccuracy(location) else Float.NaN
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<AltimeterElevation> {
        val EMPTY = AltimeterElevation(LocationEngine.helpers.unknownLocation)
        val DEFAULT = AltimeterElevation(LocationEngine.helpers.unknownLocation)

        /** A fix too coarse to give an altitude: the elevation is still awaited. */
        fun lowAccuracy() = AltimeterElevation(LocationEngine.helpers.pendingLocation, metadata = Float.MAX_VALUE)

        /** No location permission: no altitude. */
        fun noPermission() = AltimeterElevation(LocationEngine.helpers.unknownLocation)
        override fun createFromParcel(parcel: Parcel): AltimeterElevation {
            return AltimeterElevation(parcel)
        }

        override fun newArray(size: Int): Array<AltimeterElevation?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * All four values are passed explicitly, so the written provider, altitude and metadata are
     * restored rather than recomputed from the location; the !! throws if the parcel held a null
     * location.
     */
    constructor(parcel: Parcel) : this(
        parcel.readParcelable(Location::class.java.classLoader)!!,
        parcel.readString(),
        parcel.readDouble(),
        parcel.readFloat()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(location, flags)
        parcel.writeString(provider)
        parcel.writeDouble(altitude)
        parcel.writeFloat(metadata)
    }

    override fun describeContents(): Int {
        return 0
    }
}
