package fr.brirorio.altimeter

import android.content.DialogInterface
import android.os.Looper
import android.text.Spanned
import android.text.style.ClickableSpan
import android.widget.AutoCompleteTextView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.preference.PreferenceManager
import com.google.android.material.textfield.TextInputLayout
import app.ui.span.BarometerCalibration
import barometer.BarometricAltitude
import fr.brirorio.altimeter.AppTestSupport.acceptNotice
import fr.brirorio.altimeter.AppTestSupport.app
import fr.brirorio.altimeter.AppTestSupport.barometer
import fr.brirorio.altimeter.AppTestSupport.fix
import fr.brirorio.altimeter.AppTestSupport.giveFix
import fr.brirorio.altimeter.AppTestSupport.givePressure
import fr.brirorio.altimeter.AppTestSupport.grantLocation
import fr.brirorio.altimeter.AppTestSupport.idle
import fr.brirorio.altimeter.AppTestSupport.idleUntil
import fr.brirorio.altimeter.AppTestSupport.launch
import fr.brirorio.altimeter.AppTestSupport.purchase
import fr.brirorio.altimeter.AppTestSupport.runJobs
import fr.brirorio.altimeter.db.AltimeterDB
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.MetarServer
import points.PointEntity
import java.text.DateFormat
import java.time.Duration
import java.util.Locale
import kotlin.concurrent.thread
import kotlin.math.pow
import kotlin.math.roundToLong

/** The barometer calibrated by hand from the main screen, and from the nearest METAR. */
@RunWith(RobolectricTestRunner::class)
class CalibrationTest {

    private val preferences get() = PreferenceManager.getDefaultSharedPreferences(app)

    private fun AltimeterActivity.text(id: Int) = findViewById<TextView>(id)!!.text.toString()

    /** The app with the barometer in use, a fix and a first pressure reading of 950 hPa. */
    private fun start(): AltimeterActivity {
        grantLocation()
        acceptNotice()
        preferences.edit().putBoolean("pref_use_barometer", true).commit()
        val barometer = barometer()
        val activity = launch().get()
        giveFix(fix(45.9, 6.1, 500.0).apply { verticalAccuracyMeters = 3f })
        givePressure(barometer, 950f)
        return activity
    }

    /** The open pressure dialog, shown and laid out. */
    private fun dialog(activity: AltimeterActivity): AlertDialog {
        assertTrue(idleUntil { activity.supportFragmentManager.findFragmentByTag("pressure") != null })
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        return (activity.supportFragmentManager.findFragmentByTag("pressure") as DialogFragment).dialog as AlertDialog
    }

    /** A tap on the pressure under the altitude. */
    private fun tapPressure(activity: AltimeterActivity) {
        val view = activity.findViewById<TextView>(R.id.elevation_date)!!
        (view.text as Spanned).getSpans(0, view.text.length, ClickableSpan::class.java).single().onClick(view)
        idle()
    }

    private fun AlertDialog.typeAltitude(text: String) = findViewById<TextView>(R.id.altitude)!!.setText(text)

    private fun AlertDialog.press(button: Int) {
        getButton(button).performClick()
        idle()
    }

    @Test
    fun thePressureDialogCalibratesFromAnAltitudeOrANearbyPlaceAndResets() {
        thread {
            AltimeterDB.getInstance(app).dao().insert(PointEntity("ud", "Hut", altitude = 812.0, lat = 45.902, lng = 6.1, vAcc = 3f, hAcc = 5f))
        }.join()
        val activity = start()
        val uncalibrated = "${BarometricAltitude.fromPressure(950f).roundToLong()} m"
        assertEquals(uncalibrated, activity.text(R.id.altitude))
        // never calibrated: the pressure pulses
        assertNotNull(activity.findViewById<TextView>(R.id.elevation_date)!!.animation)

        // the first reading opened the dialog on its own; an altitude that does not parse is refused
        dialog(activity).apply {
            typeAltitude(".")
            press(DialogInterface.BUTTON_POSITIVE)
        }
        assertFalse(preferences.contains("pref_barometer_delta"))
        assertEquals(uncalibrated, activity.text(R.id.altitude))

        tapPressure(activity)
        dialog(activity).apply {
            typeAltitude("1000")
            press(DialogInterface.BUTTON_POSITIVE)
        }
        assertEquals("1000 m", activity.text(R.id.altitude))
        assertEquals("950.00 hPa", activity.text(R.id.elevation_date))
        assertNull(activity.findViewById<TextView>(R.id.elevation_date)!!.animation)
        val date = BarometerCalibration.calibrationDate(app)!!

        // the place nearby gives its altitude; the dialog tells when the barometer was calibrated
        tapPressure(activity)
        dialog(activity).apply {
            assertEquals(DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(date),
                findViewById<TextView>(android.R.id.text2)!!.text.toString())
            val places = findViewById<TextInputLayout>(R.id.locations)!!.editText as AutoCompleteTextView
            assertTrue(idleUntil { places.adapter != null })
            assertEquals(1, places.adapter.count)
            places.onItemClickListener.onItemClick(null, null, 0, 0)
            assertEquals("Hut", places.text.toString())
            assertEquals("812", findViewById<TextView>(R.id.altitude)!!.text.toString())
            press(DialogInterface.BUTTON_POSITIVE)
        }
        assertEquals("812 m", activity.text(R.id.altitude))

        tapPressure(activity)
        dialog(activity).press(DialogInterface.BUTTON_NEGATIVE)
        assertEquals(uncalibrated, activity.text(R.id.altitude))
        assertNull(BarometerCalibration.calibrationDate(app))
    }

    @Test
    @Config(shadows = [AppTestSupport.JobHost::class])
    fun aFixCalibratesTheBarometerFromTheNearestFreshMetar() {
        System.setProperty("metar.url", MetarServer().apply { start() }.metarUrl())
        purchase()
        grantLocation(background = true)
        acceptNotice()
        preferences.edit().putBoolean("pref_use_barometer", true).putBoolean("pref_barometer_metar", true).commit()
        val barometer = barometer()
        val activity = launch().get()
        // at Geneva airport (430 m, QNH 1016 hPa 12 minutes ago), the pressure there
        giveFix(fix(46.2381, 6.1089, 430.0).apply { verticalAccuracyMeters = 3f })
        val pressure = (1016.0 * (1 - 430 / 44330.0).pow(5.255)).toFloat()
        givePressure(barometer, pressure)
        assertEquals("%.1f m".format(Locale.US, BarometricAltitude.fromPressure(pressure)), activity.text(R.id.altitude))

        runJobs()
        assertTrue(idleUntil { activity.text(R.id.altitude) == "430.0 m" })
        // dated from the report
        val age = System.currentTimeMillis() - BarometerCalibration.lastCalibrationTime(app)
        assertTrue(age in 12 * 60_000L..13 * 60_000L)
    }
}
