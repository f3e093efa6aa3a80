package fr.brirorio.altimeter

import android.content.Intent
import android.net.Uri
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import android.widget.ViewSwitcher
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import com.google.android.material.textfield.TextInputLayout
import coordinate.picker.CoordinateDialog
import fr.brirorio.altimeter.AppTestSupport.acceptNotice
import fr.brirorio.altimeter.AppTestSupport.fix
import fr.brirorio.altimeter.AppTestSupport.giveFix
import fr.brirorio.altimeter.AppTestSupport.grantLocation
import fr.brirorio.altimeter.AppTestSupport.idle
import fr.brirorio.altimeter.AppTestSupport.idleUntil
import fr.brirorio.altimeter.AppTestSupport.launch
import fr.brirorio.altimeter.AppTestSupport.purchase
import fr.brirorio.altimeter.AppTestSupport.remoteValues
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import standin.ElevationServer

@RunWith(RobolectricTestRunner::class)
class MapPickTest {
    private val server = ElevationServer(KEY)

    @Before
    fun setUp() {
        remoteValues(mapOf("pixelprose_api_key" to KEY))
        System.setProperty("elevation.url", server.start() + "/")
        grantLocation()
        acceptNotice()
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun pickedPointShowsItsElevationFromTheServerThenFromTheCache() {
        purchase()
        val main = launchLocated()

        // the grid node at 45.85 N 6.85 E is 4200 m in the stand-in server's grid
        pick(main, "45.85, 6.85")
        assertTrue(idleUntil { shown()?.provider == "map" })
        assertEquals(4200.0, shown()!!.altitude, 0.1)
        assertEquals("4200.0 m", main.get().findViewById<TextView>(R.id.altitude).text.toString())

        // the server stopped, the same point can only come from the cache
        server.stop()
        val fromServer = shown()
        pick(main, "45.85, 6.85")
        assertTrue(idleUntil { shown() !== fromServer })
        assertEquals("map", shown()!!.provider)
        assertEquals(4200.0, shown()!!.altitude, 0.1)
    }

    @Test
    fun pointTheServerHasNoElevationForIsShownWithoutOne() {
        purchase()
        val main = launchLocated()
        // outside the stand-in server's grid: it answers an empty list
        pick(main, "48.85, 2.35")
        assertTrue(idleUntil { shown()?.provider == "map" })
        assertTrue(shown()!!.altitude.isNaN())
        assertEquals(48.85, shown()!!.location.latitude, 1e-9)
        val progress = main.get().findViewById<Toolbar>(R.id.toolbar).menu.findItem(R.id.action_location).actionView as ViewSwitcher
        assertEquals(0, progress.displayedChild)
    }

    @Test
    fun geoUriShowsItsPointElevation() {
        val geo = Intent(Intent.ACTION_VIEW, Uri.parse("geo:45.9,6.9"))
        assertEquals(AltimeterActivity::class.java.name, AppTestSupport.app.packageManager.resolveActivity(geo, 0)!!.activityInfo.name)
        val main = launch(geo)
        assertTrue(idleUntil { shown()?.provider == "map" })
        assertEquals(3300.0, shown()!!.altitude, 0.1)

        // a located fix replaces the point, and back from another screen the link is not looked up again
        main.get().findViewById<Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.action_location, 0)
        idle()
        giveFix(fix(45.92, 6.87, altitude = 1200.0))
        assertTrue(idleUntil { shown()?.location?.latitude == 45.92 })
        main.pause().resume()
        assertFalse(idleUntil(1000) { shown()?.location?.latitude != 45.92 })
    }

    @Test
    fun unparsableCoordinatesShowTheDialogError() {
        val main = launchLocated()
        val map = openMap(main.get())
        val layout = typeCoordinates(map, "not a place")
        assertEquals(map.getString(R.string.coordinates_unparsable), layout.error)
    }

    @Test
    fun confirmWithoutPurchaseOpensTheUpgradeDialog() {
        val main = launchLocated()
        val map = openMap(main.get())
        map.findViewById<View>(R.id.confirmButton).performClick()
        idle()
        assertFalse(map.isFinishing)
        assertNotNull(map.supportFragmentManager.findFragmentByTag("fr.brirorio.UpgradeDialogFragment"))
    }

    private fun shown() = AltimeterApplication.altimeterState.value

    /** The app as launched, once a fix has reached the main screen: the map starts there. */
    private fun launchLocated() = launch().also {
        giveFix(fix(45.92, 6.87, altitude = 1200.0))
        assertTrue(idleUntil { shown()?.altitude?.isNaN() == false })
    }

    /** Opens the map from the main menu, types [coordinates] in the title's dialog and confirms. */
    private fun pick(main: ActivityController<AltimeterActivity>, coordinates: String) {
        val map = openMap(main.get())
        main.pause().stop()
        typeCoordinates(map, coordinates)
        (map.supportFragmentManager.fragments.first { it is CoordinateDialog } as CoordinateDialog)
            .dialog!!.findViewById<View>(R.id.coordinate_confirm).performClick()
        idle()
        assertEquals(coordinates, map.supportActionBar!!.title.toString())
        map.findViewById<View>(R.id.confirmButton).performClick()
        idle()
        assertTrue(map.isFinishing)
        val started = shadowOf(main.get()).nextStartedActivityForResult
        main.restart()
        shadowOf(main.get()).receiveResult(started.intent, shadowOf(map).resultCode, shadowOf(map).resultIntent)
        main.resume()
    }

    private fun openMap(main: AltimeterActivity): AltimeterMapActivity {
        val menu = main.findViewById<Toolbar>(R.id.toolbar).menu
        assertTrue(idleUntil { menu.findItem(R.id.action_location_pick).isVisible })
        menu.performIdentifierAction(R.id.action_location_pick, 0)
        val started = shadowOf(main).peekNextStartedActivityForResult()
        return Robolectric.buildActivity(AltimeterMapActivity::class.java, started.intent).setup().get().also { idle() }
    }

    /** Taps the coordinates in the map's title and types [text] in the dialog it opens. */
    private fun typeCoordinates(map: AltimeterMapActivity, text: String): TextInputLayout {
        val title = map.supportActionBar!!.title as Spanned
        title.getSpans(0, title.length, ClickableSpan::class.java).single().onClick(map.findViewById(R.id.toolbar))
        idle()
        val dialog = (map.supportFragmentManager.fragments.first { it is CoordinateDialog } as CoordinateDialog).dialog as AlertDialog
        return dialog.findViewById<TextInputLayout>(R.id.coordinate_layout)!!.apply { editText!!.setText(text) }
    }

    companion object {
        private const val KEY = "test-api-key"
    }
}
