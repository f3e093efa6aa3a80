package fr.brirorio.altimeter

import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import android.hardware.Sensor
import android.hardware.SensorManager
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.ViewSwitcher
import androidx.appcompat.widget.Toolbar
import androidx.drawerlayout.widget.DrawerLayout
import androidx.preference.PreferenceManager
import fr.brirorio.altimeter.AppTestSupport.acceptNotice
import fr.brirorio.altimeter.AppTestSupport.app
import fr.brirorio.altimeter.AppTestSupport.fix
import fr.brirorio.altimeter.AppTestSupport.giveFix
import fr.brirorio.altimeter.AppTestSupport.grantLocation
import fr.brirorio.altimeter.AppTestSupport.idle
import fr.brirorio.altimeter.AppTestSupport.idleUntil
import fr.brirorio.altimeter.AppTestSupport.launch
import app.location.LocationEngine
import geo.elevation.EgmGrid
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSensor
import java.io.File
import java.io.FileOutputStream
import java.util.Locale

/**
 * Starts the app as the launcher does and prints what its main screen shows, with a screenshot:
 *
 *     mvn -B -q test -Dtest=StartApp -Dfix=45.8326,6.8652,4810,5 [-Dpressure=850] [-Dpermission=denied]
 *
 * -Dfix is latitude, longitude, altitude above the ellipsoid (m), accuracy (m) and optionally a
 * vertical accuracy (m, the accuracy when left out), given to the platform location service;
 * -Dpressure (hPa) turns the barometer on and gives it that reading; -Dpermission=denied starts
 * without the location permission (else it is granted, all the time). Real rendering needs
 * Robolectric's native graphics, which has no Linux Arm build: the POM keeps this class out of
 * the normal test run.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
class StartApp {

    @Test
    fun start() {
        val given = (System.getProperty("fix") ?: "45.8326,6.8652,4810,5").split(",").map { it.trim().toDouble() }
        val pressure = System.getProperty("pressure")?.toFloat()
        val location = fix(given[0], given[1], given[2], given[3].toFloat()).apply {
            verticalAccuracyMeters = given.getOrElse(4) { given[3] }.toFloat()
        }

        println()
        println("== Altimeter, started from the launcher ==")
        println("Privacy notice, answered Accept: " + app.getText(R.string.consent_message))
        acceptNotice()
        val denied = System.getProperty("permission") == "denied"
        if (denied) {
            println("Location permission: denied")
        } else {
            grantLocation(background = true)
            println("Location permission: granted, all the time")
        }
        if (pressure != null) {
            PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("pref_use_barometer", true).commit()
            shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_SENSOR_BAROMETER, true)
            shadowOf(app.getSystemService(SensorManager::class.java)).addSensor(ShadowSensor.newInstance(Sensor.TYPE_PRESSURE))
            println("Barometer: on (pref_use_barometer), pressure sensor present")
        }
        val activity = launch().get()

        giveFix(location)
        println(String.format(Locale.US, "Fix given: %s, %s, %s m above the ellipsoid, accuracy %s m, vertical %s m",
            location.latitude, location.longitude, location.altitude, location.accuracy, location.verticalAccuracyMeters))
        println(String.format(Locale.US, "Geoid separation there (EgmGrid): %.2f m",
            EgmGrid.getInstance(app).interpolate(location.latitude, location.longitude)))
        if (!denied) idleUntil(10000) { LocationEngine.helpers.isRealFix(AltimeterApplication.lastLocation.value) }
        if (pressure != null) {
            val sensorManager = app.getSystemService(SensorManager::class.java)
            val barometer = sensorManager.getDefaultSensor(Sensor.TYPE_PRESSURE)
            shadowOf(sensorManager).sendSensorEventToListeners(SensorEventBuilder.newBuilder(barometer, floatArrayOf(pressure)).build())
            idle()
            println("Pressure given: $pressure hPa, pref_barometer_delta " +
                PreferenceManager.getDefaultSharedPreferences(app).getFloat("pref_barometer_delta", 0f) + " hPa")
        } else if (!denied) {
            idleUntil(10000) { activity.shows(R.id.altitude) != "-- m" }
        }

        println("-- The screen --")
        val toolbar = activity.findViewById<Toolbar>(R.id.toolbar)!!
        println("Toolbar: " + toolbar.title)
        val items = (0 until toolbar.menu.size()).map { toolbar.menu.getItem(it) }
        println("Menu: " + items.filter { it.isVisible }.joinToString { it.title.toString() + it.state() } +
            items.filter { !it.isVisible }.joinToString(prefix = " (hidden: ", postfix = ")") { it.title.toString() })
        println("Drawer: " + if (activity.findViewById<DrawerLayout>(R.id.drawer)!!.isOpen) "open" else "closed")
        println("Altitude: " + activity.shows(R.id.altitude) + activity.altitudeIcon())
        println("Accuracy/pressure: " + activity.shows(R.id.elevation_date))
        println("Coordinates: " + activity.shows(R.id.coordinates))
        println("Address: " + activity.shows(R.id.address).ifEmpty { "(none from the geocoder)" })
        val dialogs = ShadowDialog.getShownDialogs().filter { it.isShowing }
        println("Dialogs over it: " + if (dialogs.isEmpty()) "none" else "")
        dialogs.forEach { println("  " + texts(it.window!!.decorView).joinToString(" | ")) }

        // the activity's window, and the dialogs' windows dimming it, as the device composes them
        val screen = activity.window.decorView
        val bitmap = Bitmap.createBitmap(screen.width, screen.height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        screen.draw(canvas)
        for (dialog in dialogs) {
            val window = dialog.window!!.decorView
            canvas.drawColor(0x99000000.toInt())
            canvas.save()
            canvas.translate((bitmap.width - window.width) / 2f, (bitmap.height - window.height) / 2f)
            window.draw(canvas)
            canvas.restore()
        }
        val png = File("target/start-screen.png").absoluteFile
        FileOutputStream(png).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: $png (${bitmap.width}x${bitmap.height})")
        println()
    }

    /** The texts a window shows, in layout order. */
    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The locate action shows its second child while a location request runs. */
    private fun MenuItem.state() = if ((actionView as? ViewSwitcher)?.displayedChild == 1) " (locating…)" else ""

    private fun AltimeterActivity.shows(id: Int) = findViewById<TextView>(id)!!.text.toString()

    /** The provider icon drawn before the altitude, by the name of its resource. */
    private fun AltimeterActivity.altitudeIcon(): String {
        val drawable = findViewById<TextView>(R.id.altitude)!!.compoundDrawables[0] ?: return ""
        val icon = drawable.javaClass.getDeclaredField("icon").apply { isAccessible = true }.get(drawable) as Drawable
        val id = shadowOf(icon).createdFromResId
        return "  [icon: " + (if (id != 0) resources.getResourceEntryName(id) else "?") + "]"
    }
}
