package app.ui.span

import android.content.Context
import android.hardware.SensorManager
import androidx.preference.PreferenceManager
import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Date
import kotlin.math.pow

/**
 * The barometer calibration: a pressure delta (hPa) added to the measured pressure before it is
 * turned into an altitude with [barometer.BarometricAltitude.fromPressure], and the time it was
 * set. Both live in the default preferences, under pref_barometer_delta and pref_barometer_date.
 */
object BarometerCalibration {

    private const val PREF_DELTA = "pref_barometer_delta"
    private const val PREF_DATE = "pref_barometer_date"

    /**
     * Pressures to one hundredth of a hectopascal, e.g. "1013.25 hPa".
     */
    val hPa: NumberFormat = DecimalFormat("0.00 hPa")

    /**
     * The pressure (hPa) of the standard atmosphere at [altitude] metres, the inverse of
     * [SensorManager.getAltitude].
     */
    private fun standardPressure(altitude: Double): Double =
        SensorManager.PRESSURE_STANDARD_ATMOSPHERE * (1 - altitude / 44330.0).pow(5.255)

    /**
     * The delta for a station at [altitude] metres that reports [hpa] as its QNH (its pressure
     * brought down to sea level through the standard atmosphere). The pressure there is the
     * standard pressure of [altitude] scaled by QNH / 1013.25, and the delta is what brings it
     * back to the standard pressure.
     */
    fun computeCalibration(altitude: Double, hpa: Double): Double =
        standardPressure(altitude) * (1 - hpa / SensorManager.PRESSURE_STANDARD_ATMOSPHERE)

    /**
     * Stores [delta] and [date] as the calibration. [altitude] is the reference altitude the
     * delta was computed for; it is not kept.
     */
    fun saveCalibration(context: Context, delta: Float, altitude: Double, date: Date) {
        PreferenceManager.getDefaultSharedPreferences(context).edit()
            .putFloat(PREF_DELTA, delta)
            .putLong(PREF_DATE, date.time)
            .apply()
    }

    /**
     * Calibrates from [pressure] (hPa) measured at a known [altitude] (metres), now. Nothing is
     * stored without a pressure.
     */
    fun calibrate(context: Context, pressure: Float?, altitude: Double) {
        if (pressure == null) return
        saveCalibration(context, (standardPressure(altitude) - pressure).toFloat(), altitude, Date())
    }

    /**
     * The time of the last calibration in milliseconds, 0 when there is none.
     */
    fun lastCalibrationTime(context: Context): Long =
        PreferenceManager.getDefaultSharedPreferences(context).getLong(PREF_DATE, 0L)

    /**
     * The date of the last calibration, null when there is none.
     */
    fun calibrationDate(context: Context): Date? =
        PreferenceManager.getDefaultSharedPreferences(context)
            .takeIf { it.contains(PREF_DATE) }
            ?.let { Date(it.getLong(PREF_DATE, 0L)) }
}
