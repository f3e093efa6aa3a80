package fr.brirorio.altimeter

import android.location.Location
import android.os.Parcel
import android.os.Parcelable
import app.location.LocationEngine

/**
 * altitude is NaN when the location has none, and metadata is the vertical accuracy or NaN.
 */
data class AltimeterElevation(
    val location: Location,
    val provider: String? = location.provider,
    val altitude: Double = if (location.hasAltitude()) location.altitude else Double.NaN,
    val metadata: Float = if (LocationEngine.hasVerticalAccuracy(location)) LocationEngine.getVerticalAccuracy(location) else Float.NaN
) : Parcelable {

    companion object CREATOR : Parcelable.Creator<AltimeterElevation> {
        val EMPTY = AltimeterElevation(LocationEngine.unknownLocation)
        val DEFAULT = AltimeterElevation(LocationEngine.unknownLocation)
        override fun createFromParcel(parcel: Parcel): AltimeterElevation {
            return AltimeterElevation(parcel)
        }

        override fun newArray(size: Int): Array<AltimeterElevation?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Must read in the same order as writeToParcel. The stored values are used as-is, not derived
     * again from the location.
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
