package barometer

import android.hardware.SensorManager

/**
 * Altitude from atmospheric pressure in the standard atmosphere.
 */
object BarometricAltitude {

    /**
     * The altitude in metres at which the standard atmosphere has [pressure] (hPa).
     */
    fun fromPressure(pressure: Float): Double =
        SensorManager.getAltitude(SensorManager.PRESSURE_STANDARD_ATMOSPHERE, pressure).toDouble()
}
