/*
 * Shows the barometer's current pressure and altitude in a dialog, where the user can type a
 * corrected altitude or pick one from stored places nearby, and then calibrates the barometer
 * against it. newInstance puts the two readings into arguments, and onCreate reads them back,
 * preferring saved state. onCreateDialog builds the buttons, then fills the views once the dialog
 * is shown. Nearby places load on an IO coroutine and are attached to the dropdown on the main
 * thread. The local flag `selecting` lets the place picker and the altitude watcher cooperate, so
 * filling the altitude from a place does not clear the place name.
 */
package altimeter.pressure

import altitude.GeoUtils.roundToFloat
import android.app.Dialog
import android.content.DialogInterface
import android.location.Location
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.preference.PreferenceManager
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import fr.brirorio.altimeter.AltimeterApplication
import fr.brirorio.altimeter.AltimeterSettings
import fr.brirorio.altimeter.R
import fr.brirorio.altimeter.db.AltimeterDB
import fr.brirorio.altimeter.db.CachedEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.ui.span.AltitudeUnit
import app.ui.span.BarometerCalibration
import java.text.DateFormat

class PressureDialogFragment : AltimeterApplication.BaseDialogFragment() {

    /**
     * Both are set in onCreate and later dereferenced with !!; Bundle.getFloat yields 0f when a
     * key is absent.
     */
    private var pressure: Float? = null
    private var altitude: Float? = null

    /**
     * onCreate overwrites this from the bundle, and since newInstance puts no "index",
     * Bundle.getInt gives 0 on first creation rather than -1.
     */
    private var index: Int = -1

    private lateinit var unit: AltitudeUnit

    /**
     * Kept as a field because the button lambdas' own `dialog` parameter shadows it, and views are
     * looked up through it.
     */
    private lateinit var dialog: AlertDialog

    // known places around the given location, nearest first
    private fun loadNearby(currentLocation: Location?): List<Triple<String, Double, Float>> = if (currentLocation == null) {
        listOf()
    } else {
        // A copy, so the caller's Location is not modified; its accuracy is set to 1000 before
        // CachedEntity.fromLocation derives the lat/lng bounds for the query.
        val location = Location(currentLocation).apply {
            accuracy = 1000f
        }
        val cachedEntity = CachedEntity.fromLocation(location)
        // `use` closes the cursor, so the lazy sequence below must be fully consumed by toList
        // inside this block.
        AltimeterDB.getInstance(requireContext()).dao().findInArea(
            cachedEntity.latMin, cachedEntity.latMax,
            cachedEntity.lngMin, cachedEntity.lngMax
        ).use { cursor ->
            generateSequence { if (cursor.moveToNext()) cursor else null }.map {
                // Each row yields (label, altitude, distance); columns "y" and "x" hold latitude
                // and longitude.
                val label = cursor.getString(cursor.getColumnIndex("l"))
                val alt = cursor.getDouble(cursor.getColumnIndex("alt"))
                // Distance is measured from the current lastLocation value, not from the
                // parameter; with no location it is NaN, and Float NaN compares greater than all
                // numbers, so such places sort last.
                val distance = AltimeterApplication.lastLocation.value?.let {
                    val to = Location("").also { loc ->
                        loc.latitude = cursor.getDouble(cursor.getColumnIndex("y"))
                        loc.longitude = cursor.getDouble(cursor.getColumnIndex("x"))
                    }
                    it.distanceTo(to)
                } ?: Float.NaN
                Triple(label, alt, distance)
            }.sortedBy { it.third }.toList()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Saved state wins over arguments, so a recreated dialog keeps the last saved readings and
        // index.
        val from = savedInstanceState ?: requireArguments()
        pressure = from.getFloat("pressure")
        altitude = from.getFloat("altitude")
        index = from.getInt("index")
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Writes under the same keys onCreate reads, so a restore round-trips.
        outState.putFloat("altitude", altitude!!)
        outState.putFloat("pressure", pressure!!)
        outState.putInt("index", index)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Read on every dialog creation, so entry, display and the place list all use the current
        // altitude unit.
        unit = AltimeterSettings.getAltitudeUnit(requireContext())
        dialog = AlertDialog.Builder(requireContext())
            .setTitle(R.string.pressure_dialog_title)
            .setView(R.layout.dialog_pressure)
            .setPositiveButton(R.string.pressure_dialog_positive_button) { dialog, whichButton ->
                this.dialog.findViewById<TextInputEditText>(R.id.altitude)?.let {
                    try {
                        val newAlt = unit.toMeters(it.text.toString().toDouble())
                        BarometerCalibration.calibrate(
                            requireContext(),
                            pressure,
                            newAlt
                        )
                    } catch (e: Exception) {
                        // invalid input is ignored
                    }
                }
            }
            .setNegativeButton(R.string.pressure_dialog_neutral_button) { dialog, whichButton ->
                PreferenceManager.getDefaultSharedPreferences(requireContext()).edit().apply {
                    // Pressing this button drops both stored calibration values.
                    remove("pref_barometer_delta")
                    remove("pref_barometer_date")
                    apply()
                }
            }
            .setNeutralButton(R.string.pressure_dialog_other_button) { dialog, whichButton ->
            }
            .create()
        // Views inflated from setView exist only once the dialog is shown, so all lookups and
        // filling happen here.
        dialog.setOnShowListener(DialogInterface.OnShowListener { dialog ->
            val alertDialog = dialog as AlertDialog
            // Chooses how altitudes are formatted here and on item pick: when true, no rounding
            // and a suffix is added; when false, rounded without suffix.
            val z = settings.hasPurchases
            val calibrationDate = BarometerCalibration.calibrationDate(requireContext())
            if (calibrationDate != null) {
                // The last calibration date goes into text2; without one, the layout's text stays
                // as is.
                this.dialog.findViewById<TextView>(android.R.id.text2)?.setText(
                    DateFormat.getDateTimeInstance(
                        DateFormat.MEDIUM,
                        DateFormat.SHORT
                    ).format(calibrationDate)
                )
            }
            // set while the altitude is filled from a picked location
            var selecting = false
            val pressureLayout = alertDialog.findViewById<TextInputLayout>(R.id.pressure_layout)
            val pressureInput = pressureLayout?.editText as? TextInputEditText
            val altitudeLayout = alertDialog.findViewById<TextInputLayout>(R.id.altitude_layout)
            val altitudeInput = altitudeLayout?.editText as? TextInputEditText
            val locationsLayout = alertDialog.findViewById<TextInputLayout>(R.id.locations)
            val locationsInput = locationsLayout!!.editText as AutoCompleteTextView
            pressureLayout?.suffixText = "hPa"
            altitudeLayout?.suffixText = getString(unit.symbolRes())
            pressureInput?.setText(roundToFloat(this.pressure!!, 2).toString())
            altitudeInput?.apply {
                setText(
                    unit.format(
                        this@PressureDialogFragment.altitude!!,
                        roundToFloat = !z,
                        altitudeSuffix = z
                    )
                )
                // Focus and caret at the end let the user edit the prefilled altitude straight
                // away.
                requestFocus()
                setSelection(text?.length ?: 0)
                addTextChangedListener(object : TextWatcher {
                    override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}
                    override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                        // Typing by hand clears the chosen place name, since the altitude no
                        // longer matches it; false skips filtering so no dropdown pops up.
                        if (!selecting) {
                            locationsInput.setText(null, false)
                        }
                    }

                    override fun afterTextChanged(p0: Editable?) {}
                })
            }
            val ctx = alertDialog.context
            // The database query runs off the main thread; only the view updates are posted back
            // to Main.
            CoroutineScope(Dispatchers.IO).launch {
                val nearby =
                    loadNearby(AltimeterApplication.lastLocation.value)
                val adapter = object : ArrayAdapter<Triple<String, Double, Float>>(
                    ctx,
                    R.layout.dialog_item_double_line,
                    nearby
                ) {
                    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
                        val v = convertView
                            ?: LayoutInflater.from(ctx)
                                .inflate(R.layout.dialog_item_double_line, parent, false)
                        // Each row shows the place label, its altitude in the chosen unit, and its
                        // distance formatted with the same unit.
                        v.findViewById<TextView>(android.R.id.title).text = getItem(position)?.first
                        v.findViewById<TextView>(android.R.id.text1).text =
                            unit.formatSpanned(
                                ctx,
                                getItem(position)!!.second,
                                smallUnit = false,
                                condensed = false,
                                roundToFloat = true
                            )
                        v.findViewById<TextView>(android.R.id.text2).text =
                            ctx.getString(
                                R.string.label_distance_with_colon,
                                unit.formatSpanned(
                                    ctx,
                                    getItem(position)!!.third, smallUnit = false, condensed = false,
                                    roundToFloat = true
                                )
                            )
                        return v
                    }
                }
                // setAdapter and setText touch views, so they run on the main dispatcher.
                CoroutineScope(Dispatchers.Main).launch {
                    locationsInput.setAdapter(adapter)
                    // With no places nearby, the field is disabled and shows a message instead of
                    // a choice.
                    locationsInput.isEnabled = nearby.isNotEmpty()
                    if (nearby.isEmpty()) {
                        locationsInput.setText(ctx.getString(R.string.label_no_location_around_you), false)
                    }
                    locationsInput.setOnItemClickListener { parent, view, position, id ->
                        index = position
                        val place = adapter.getItem(position)!!
                        locationsInput.setText(place.first, false)
                        // `selecting` is raised only around this setText, so the watcher sees the
                        // change as programmatic and keeps the place name; it must be reset
                        // afterwards or manual edits would stop clearing it.
                        selecting = true
                        altitudeInput?.setText(
                            unit.format(
                                place.second,
                                roundToFloat = !z,
                                altitudeSuffix = z
                            )
                        )
                        selecting = false
                    }
                }
            }
        })
        return dialog
    }

    companion object {

        /**
         * Only altitude and pressure are stored; index is left to its Bundle default.
         */
        fun newInstance(altitude: Float, pressure: Float): DialogFragment =
            PressureDialogFragment().apply {
                arguments = Bundle().apply {
                    putFloat("altitude", altitude)
                    putFloat("pressure", pressure)
                }
            }
    }
}
