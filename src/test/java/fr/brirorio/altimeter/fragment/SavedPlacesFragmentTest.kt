package fr.brirorio.altimeter.fragment

import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import altimeter.pressure.PointEditDialog
import altimeter.pressure.UpgradeDialogFragment
import com.google.android.material.textfield.TextInputLayout
import fr.brirorio.altimeter.AltimeterActivity
import fr.brirorio.altimeter.AltimeterApplication
import fr.brirorio.altimeter.AltimeterElevation
import fr.brirorio.altimeter.AppTestSupport
import fr.brirorio.altimeter.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SavedPlacesFragmentTest {

    /** The app with a fix that has a vertical accuracy, so the drawer shows the current location first. */
    private fun start(purchased: Boolean): AltimeterActivity {
        AppTestSupport.grantLocation()
        AppTestSupport.acceptNotice()
        if (purchased) AppTestSupport.purchase()
        val activity = AppTestSupport.launch().get()
        AppTestSupport.giveFix(AppTestSupport.fix(45.5, 6.5, altitude = 1234.0).apply { verticalAccuracyMeters = 3f })
        assertTrue(AppTestSupport.idleUntil { title(list(activity), 0) == "Current location" })
        return activity
    }

    private fun list(activity: AltimeterActivity) =
        activity.supportFragmentManager.findFragmentById(R.id.saved_places_fragment)!!.requireView() as RecyclerView

    private fun row(list: RecyclerView, position: Int): View =
        list.apply { measure(0, 0); layout(0, 0, 600, 4000) }.findViewHolderForAdapterPosition(position)!!.itemView

    private fun row(list: RecyclerView, title: String) = row(list, titles(list).indexOf(title))

    private fun title(list: RecyclerView, position: Int) =
        runCatching { row(list, position).findViewById<TextView>(android.R.id.title).text.toString() }.getOrNull()

    private fun titles(list: RecyclerView) = (0 until list.adapter!!.itemCount).map { title(list, it) }

    /** The open point dialog, laid out as on a device: its views then belong to the main thread. */
    private fun pointDialog(activity: AltimeterActivity): AlertDialog {
        AppTestSupport.idleUntil { activity.supportFragmentManager.fragments.any { it is PointEditDialog } }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        return (activity.supportFragmentManager.fragments.first { it is PointEditDialog } as DialogFragment).dialog as AlertDialog
    }

    private fun AlertDialog.edit(id: Int, text: String) = findViewById<TextView>(id)!!.setText(text)

    @Test
    fun savesRenamesUsesAndDeletesThePlace() {
        val activity = start(purchased = true)
        val list = list(activity)

        row(list, 0).findViewById<View>(android.R.id.icon).performClick()
        pointDialog(activity).apply {
            edit(R.id.point_edit_name, "Hut")
            getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        assertTrue(AppTestSupport.idleUntil { "Hut" in titles(list) })

        row(list, "Hut").performLongClick()
        pointDialog(activity).apply {
            edit(R.id.point_edit_name, "Refuge")
            getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        assertTrue(AppTestSupport.idleUntil { "Refuge" in titles(list) && "Hut" !in titles(list) })

        row(list, "Refuge").performClick()
        AppTestSupport.idle()
        val state = AltimeterApplication.altimeterState.value as AltimeterElevation
        assertEquals("saved", state.provider)
        assertEquals(45.5, state.location.latitude, 1e-6)
        assertEquals("1182.5 m", activity.findViewById<TextView>(R.id.altitude).text.toString())

        row(list, "Refuge").findViewById<View>(android.R.id.icon).performClick()
        AppTestSupport.idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        assertTrue(AppTestSupport.idleUntil { "Refuge" !in titles(list) && "Mont Blanc" in titles(list) })
    }

    @Test
    fun withoutPurchaseThePlusOpensTheUpgradeDialog() {
        val activity = start(purchased = false)
        row(list(activity), 0).findViewById<View>(android.R.id.icon).performClick()
        AppTestSupport.idle()
        assertTrue(activity.supportFragmentManager.findFragmentByTag("fr.brirorio.UpgradeDialogFragment") is UpgradeDialogFragment)
        assertFalse(activity.supportFragmentManager.fragments.any { it is PointEditDialog })
    }

    @Test
    fun theDialogKeepsSaveOffForABlankNameOrABadCoordinateAndFlagsATakenName() {
        val activity = start(purchased = true)
        val list = list(activity)
        row(list, "Mount Fuji").performLongClick()
        val dialog = pointDialog(activity)
        val button = dialog.getButton(DialogInterface.BUTTON_POSITIVE)
        dialog.edit(R.id.point_edit_name, "  ")
        assertFalse(button.isEnabled)
        dialog.edit(R.id.point_edit_name, "Mont Blanc")
        dialog.edit(R.id.point_edit_coordinate, "north of here")
        assertFalse(button.isEnabled)
        dialog.edit(R.id.point_edit_coordinate, "35.36, 138.73")
        assertTrue(button.isEnabled)

        val crashes = mutableListOf<Throwable>()
        val handler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { _, e -> crashes += e }
        try {
            button.performClick()
            AppTestSupport.idleUntil(1000) { crashes.isNotEmpty() }
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(handler)
        }
        assertEquals(listOf<Throwable>(), crashes)
        assertTrue(dialog.findViewById<TextInputLayout>(R.id.point_edit_name_layout)!!.isEndIconVisible)
        assertTrue(dialog.isShowing)
        assertEquals(1, titles(list).count { it == "Mont Blanc" })
    }
}
