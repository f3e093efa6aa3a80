package barometer

import androidx.preference.PreferenceManager
import app.ui.span.BarometerCalibration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import kotlin.math.pow

@RunWith(RobolectricTestRunner::class)
class BarometerCalibrationTest {

    private val context = RuntimeEnvironment.getApplication()

    private fun delta() = PreferenceManager.getDefaultSharedPreferences(context).getFloat("pref_barometer_delta", 0f)

    @Test
    fun aCalibrationAtAKnownAltitudeMakesThePressureReadThatAltitude() {
        assertEquals(0.0, BarometricAltitude.fromPressure(1013.25f), 0.01)
        BarometerCalibration.calibrate(context, null, 600.0)
        assertNull(BarometerCalibration.calibrationDate(context))
        assertEquals(0L, BarometerCalibration.lastCalibrationTime(context))

        BarometerCalibration.calibrate(context, 950f, 600.0)
        assertEquals(600.0, BarometricAltitude.fromPressure(950f + delta()), 0.05)
        assertNotNull(BarometerCalibration.calibrationDate(context))
        assertEquals(System.currentTimeMillis().toDouble(), BarometerCalibration.lastCalibrationTime(context).toDouble(), 5000.0)
    }

    @Test
    fun aMetarCalibrationMakesTheStationPressureReadTheStationAltitude() {
        // A station at 400 m reporting QNH 1020 hPa measures the QNH scaled like the standard
        // atmosphere
        val station = 1020 * (1 - 400 / 44330.0).pow(5.255)
        val delta = BarometerCalibration.computeCalibration(400.0, 1020.0).toFloat()
        assertEquals(400.0, BarometricAltitude.fromPressure(station.toFloat() + delta), 0.05)
    }
}
