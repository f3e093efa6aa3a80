/*
 * Shows a dialog that creates a new stored point or edits an existing one, with a name, a
 * coordinate and an altitude, and writes the result to the database. `newInstance` packs the
 * starting values into arguments, and `onCreate` reads them back from either the arguments or the
 * saved state. `onCreateDialog` fills the fields using the user's altitude unit and coordinate
 * format. Once the dialog is shown, `setupValidation` attaches text watchers that use each field's
 * end icon as an error flag; the positive button is enabled only while no flag is set. A valid
 * click converts the altitude to meters, then inserts a row when id is -1 and updates one
 * otherwise, on an IO coroutine.
 */
package altimeter.pressure

import android.app.Dialog
import android.content.DialogInterface
import android.database.sqlite.SQLiteConstraintException
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.geo.Coordinate
import app.ui.span.AltitudeUnit
import com.google.android.material.textfield.TextInputLayout
import coordinate.picker.CoordinateFormat
import fr.brirorio.altimeter.AltimeterApplication
import fr.brirorio.altimeter.AltimeterSettings
import fr.brirorio.altimeter.R
import fr.brirorio.altimeter.db.AltimeterDB
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import points.PointEntity

class PointEditDialog : AltimeterApplication.BaseDialogFragment() {

    companion object {

        /**
         * Null name, ele, lat or lng are left out of the bundle, so the containsKey checks in
         * onCreate keep those fields null. The default id of -1 marks a new point, and accuracies
         * default to Float.MAX_VALUE.
         */
        fun newInstance(
            name: String? = null,
            ele: Double? = null,
            lat: Double? = null,
            lng: Double? = null,
            vAcc: Float = Float.MAX_VALUE,
            hAcc: Float = Float.MAX_VALUE,
            provider: String? = "ud",
            id: Long = -1L
        ): DialogFragment = PointEditDialog().apply {
            arguments = Bundle().apply {
                ele?.let { putDouble("altitude", it) }
                lat?.let { putDouble("lat", it) }
                lng?.let { putDouble("lng", it) }
                putFloat("vAcc", vAcc)
                putFloat("hAcc", hAcc)
                putString("provider", provider)
                name?.let { putString("name", name) }
                putLong("id", id)
            }
        }
    }

    /**
     * These fields mirror the argument keys. provider, vAcc and hAcc are also changed by the text
     * watchers and are stored with the point.
     */
    private var name: String? = null
    private var altitude: Double? = null
    private var lat: Double? = null
    private var lng: Double? = null
    private var provider: String? = "ud"
    private var vAcc: Float = Float.MAX_VALUE
    private var hAcc: Float = Float.MAX_VALUE
    private var id: Long = -1L
    /**
     * These are assigned in onCreateDialog and read later in onPositiveClick, which can only run
     * after the dialog has been created.
     */
    private lateinit var altitudeUnit: AltitudeUnit
    private lateinit var coordinateFormat: CoordinateFormat
    private lateinit var dialog: AlertDialog

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Saved state takes precedence, so a provider or accuracy changed by typing survives
        // recreation. Both bundles use the same keys, so one reading path serves both.
        val args = savedInstanceState ?: requireArguments()
        name = args.getString("name")
        provider = args.getString("provider")
        if (args.containsKey("altitude")) {
            altitude = args.getDouble("altitude")
        }
        id = args.getLong("id")
        if (args.containsKey("lat")) {
            lat = args.getDouble("lat")
        }
        if (args.containsKey("lng")) {
            lng = args.getDouble("lng")
        }
        vAcc = args.getFloat("vAcc")
        hAcc = args.getFloat("hAcc")
    }

    /**
     * This writes the same keys as newInstance, and null values are again omitted. That keeps
     * onCreate's containsKey logic valid after a restore.
     */
    override fun onSaveInstanceState(savedInstanceState: Bundle) {
        super.onSaveInstanceState(savedInstanceState)
        altitude?.let { savedInstanceState.putDouble("altitude", it) }
        lat?.let { savedInstanceState.putDouble("lat", it) }
        lng?.let { savedInstanceState.putDouble("lng", it) }
        savedInstanceState.putString("provider", provider)
        name?.let { savedInstanceState.putString("name", it) }
        savedInstanceState.putLong("id", id)
        savedInstanceState.putFloat("vAcc", vAcc)
        savedInstanceState.putFloat("hAcc", hAcc)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        // The settings are read on every dialog creation, so a unit or format change takes effect
        // the next time the dialog is built.
        altitudeUnit = AltimeterSettings.getAltitudeUnit(requireContext())
        coordinateFormat = AltimeterSettings.getCoordinateSystem(requireContext())

        val dialogView: View =
            LayoutInflater.from(ContextThemeWrapper(requireContext(), R.style.Theme_Altimeter))
                .inflate(R.layout.point_edit_dialog, null)
        val nameEditText: EditText = dialogView.findViewById(R.id.point_edit_name)
        val nameInputLayout: TextInputLayout = dialogView.findViewById(R.id.point_edit_name_layout)
        val coordinateEditText: EditText = dialogView.findViewById(R.id.point_edit_coordinate)
        val coordinateInputLayout: TextInputLayout =
            dialogView.findViewById(R.id.point_edit_coordinate_layout)
        val altitudeEditText: EditText = dialogView.findViewById(R.id.point_edit_altitude)
        val altitudeInputLayout: TextInputLayout = dialogView.findViewById(R.id.point_edit_altitude_layout)

        // set current value (add point and edit point use the same popup)
        name?.let { nameEditText.setText(it) }
        altitudeInputLayout.hint = getString(R.string.altitude_hint, altitudeUnit.name)
        // The field shows the value through altitudeUnit.format. On save, the typed number goes
        // back through altitudeUnit.toMeters, so the field always holds the user's unit.
        altitude?.let { altitudeEditText.setText(altitudeUnit.format(it, false, settings.hasPurchases)) }
            ?: altitudeEditText.setText("")

        // Both coordinates are needed to prefill the field. If only one is present, the field
        // stays empty and is flagged as invalid.
        if (lat != null && lng != null) {
            coordinateEditText.setText(coordinateFormat.format(lat!!, lng!!, requireContext()))
        } else {
            coordinateEditText.setText("")
        }

        // The title is chosen as follows: id 5 gives edit_point; id -1 with an altitude gives
        // add_point; id -1 without an altitude gives locate_point. The positive listener is null
        // here and is attached in setupValidation, so a click does not auto-dismiss.
        dialog = AlertDialog.Builder(requireContext())
            .setTitle(
                when {
                    id != -1L -> R.string.edit_point
                    altitude != null -> R.string.add_point
                    else -> R.string.locate_point
                }
            )
            .setView(dialogView)
            .setPositiveButton(
                when (id) {
                    -1L -> R.string.create
                    else -> R.string.save
                }, null
            )
            .setNegativeButton(
                R.string.cancel
            ) { dialog, which -> onNegativeClick(dialog, which) }.create()

        // The AlertDialog buttons exist only after the dialog is shown, so the positive button can
        // only be fetched and wired at this point.
        dialog.setOnShowListener { alertDialog ->
            setupValidation(
                nameEditText,
                altitudeEditText,
                coordinateEditText,
                nameInputLayout,
                coordinateInputLayout,
                altitudeInputLayout,
                this,
                alertDialog
            )
        }

        return dialog
    }

    /**
     * Each watcher's onTextChanged sets its layout's end icon as an invalid flag, and
     * afterTextChanged recomputes the button from all three flags. The order matters: flags first,
     * then the button.
     */
    private fun setupValidation(
        pointNameEditText: EditText,
        altitudeEditText: EditText,
        coordinateEditText: EditText,
        nameInputLayout: TextInputLayout,
        coordinateInputLayout: TextInputLayout,
        altitudeInputLayout: TextInputLayout,
        pointEditDialog: PointEditDialog,
        alertDialog: DialogInterface
    ) {

        // validate on change
        val positiveButton: Button =
            (alertDialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE)
        // Closes over the three layouts, so any field change re-evaluates all three flags
        // together.
        val onInputChanged: () -> Unit = {
            updateButtonState(
                positiveButton,
                nameInputLayout,
                coordinateInputLayout,
                altitudeInputLayout
            )
        }
        val pointNameTextWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) { }
            override fun afterTextChanged(s: Editable?) { onInputChanged() }
            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                // isBlank is also true for empty text, so an empty name is flagged as well.
                nameInputLayout.isEndIconVisible = text != null && text.isBlank()
            }
        }
        pointNameEditText.addTextChangedListener(pointNameTextWatcher)
        // The fields were filled before the watchers existed, so this manual call sets the initial
        // flag. It does not call afterTextChanged, so provider and accuracy are left untouched.
        pointNameTextWatcher.onTextChanged(
            pointNameEditText.text,
            0, 0, 0
        )

        // a manually edited altitude is user defined
        val altitudeEditTextWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun afterTextChanged(text: Editable?) {
                onInputChanged()
                // Only typing after the dialog is shown reaches this point. Prefilled values keep
                // the provider and accuracy passed in, and an edited altitude gets vertical
                // accuracy 0 with provider "ud".
                provider = "ud"
                vAcc = 0.0f
            }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                altitudeInputLayout.isEndIconVisible = s != null && s.isBlank()
            }
        }
        altitudeEditText.addTextChangedListener(altitudeEditTextWatcher)
        altitudeEditTextWatcher.onTextChanged(
            altitudeEditText.text,
            0, 0, 0
        )

        // a manually edited coordinate is user defined
        val coordinateTextWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            // This mirrors the altitude watcher but clears the horizontal accuracy instead.
            override fun afterTextChanged(text: Editable?) {
                onInputChanged()
                provider = "ud"
                hAcc = 0.0f
            }
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Any text that Coordinate.parse cannot read, or null text, sets the flag.
                coordinateInputLayout.isEndIconVisible = s?.let { Coordinate.parse(it) } == null
            }
        }
        coordinateEditText.addTextChangedListener(coordinateTextWatcher)
        coordinateTextWatcher.onTextChanged(
            coordinateEditText.text,
            0, 0, 0
        )

        // call once to initialize the button state
        onInputChanged()

        // add validation on positive click here because the dialog will be closed otherwise
        positiveButton.setOnClickListener {
            onPositiveClick(
                pointNameEditText,
                coordinateEditText,
                altitudeEditText,
                pointEditDialog,
                nameInputLayout,
                alertDialog,
                it
            )
        }
    }

    /**
     * Re-parses all three fields rather than trusting the flags, then saves on a background
     * coroutine. The dialog is dismissed only after the database call succeeds.
     */
    private fun onPositiveClick(
        nameEditText: EditText,
        coordinateEditText: EditText,
        altitudeEditText: EditText,
        pointEditDialog: PointEditDialog,
        nameLayout: TextInputLayout,
        alertDialog: DialogInterface,
        view: View
    ) {

        val name = nameEditText.text.toString()
        val coordinate = coordinateEditText.text
        val location = Coordinate.parse(coordinate)?.toGeoPoint()
        val altitudeInUnit = altitudeEditText.text.toString().toDoubleOrNull()
        val altitude = altitudeInUnit?.let {
            altitudeUnit.toMeters(it)
        }

        // The trim removes every char up to the space character, so a name made only of spaces or
        // control characters counts as empty.
        if (name.trim { it <= ' ' }.isNotEmpty() && location != null && altitude != null) {

            if (id == -1L) {
                // pointEditDialog is this same fragment, so its provider, vAcc and hAcc are the
                // values possibly reset by the watchers.
                CoroutineScope(Dispatchers.IO).launch {
                    val pointEntity = PointEntity(
                        pointEditDialog.provider,
                        name = name,
                        altitude = altitude,
                        lat = location.latitudeValue,
                        lng = location.longitudeValue,
                        vAcc = pointEditDialog.vAcc,
                        hAcc = pointEditDialog.hAcc
                    )
                    val db = AltimeterDB.getInstance(requireContext())
                    db.dao().insert(pointEntity)
                    // Emits true on the shared relay so that subscribers know the stored points
                    // changed.
                    AltimeterApplication.relay.onNext(true)
                    (alertDialog as AlertDialog).dismiss()
                }
            } else {
                CoroutineScope(Dispatchers.IO).launch {
                    try {
                        val db = AltimeterDB.getInstance(requireContext())
                        // update returns the count of rows changed. A result of 0 means no row has
                        // this id, and the dialog then stays open.
                        if (db.dao().update(
                                name,
                                location.latitudeValue,
                                location.longitudeValue,
                                altitude,
                                pointEditDialog.provider,
                                pointEditDialog.vAcc,
                                pointEditDialog.hAcc,
                                id
                            ) > 0
                        ) {
                            AltimeterApplication.relay.onNext(true)
                            (alertDialog as AlertDialog).dismiss()
                        }
                    } catch (e: SQLiteConstraintException) {
                        // A constraint failure is reported as an error on the name field, set on
                        // the main dispatcher because the view belongs to that thread.
                        launch(Dispatchers.Main) { nameLayout.isEndIconVisible = true }
                    }
                }
            }
        } else {
            // Any invalid field flags the name layout, not the layout of the field that failed.
            nameLayout.isEndIconVisible = true
        }
    }

    private fun updateButtonState(
        positiveButton: Button,
        pointNameInputLayout: TextInputLayout,
        coordinateInputLayout: TextInputLayout,
        altitudeInputLayout: TextInputLayout
    ) {
        // Example: a valid name and altitude with an unparsable coordinate leaves one icon
        // visible, so the button is disabled.
        positiveButton.isEnabled = !(
                pointNameInputLayout.isEndIconVisible
                        || coordinateInputLayout.isEndIconVisible
                        || altitudeInputLayout.isEndIconVisible)
    }

    /**
     * Cancels rather than dismisses, so the dialog's cancel handling runs before it closes.
     */
    private fun onNegativeClick(dialog: DialogInterface, which: Int) {
        dialog.cancel()
    }
}
