/*
 * Shows a point as text in a chosen coordinate format inside a dialog, and lets the user switch
 * the format and, when enabled, edit the point, set a label and copy the text. Creation arguments
 * carry the starting values; onCreate reads them, or the saved state after recreation, into paired
 * initial and current fields, and onSaveInstanceState writes both sets back so a restore rebuilds
 * the same pair. Views are bound only once the dialog is shown, and the text watchers, the format
 * dropdown and the confirm button all read and write the same current fields. Events go out
 * through one forwarding listener to every CoordinateListener found among the parent fragments and
 * the host activity.
 */
package coordinate.picker

import android.app.Activity
import android.app.Dialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.location.Location
import android.os.Build
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.AdapterView
import android.widget.AutoCompleteTextView
import android.widget.BaseAdapter
import android.widget.Button
import android.widget.EditText
import android.widget.Filter
import android.widget.Filterable
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import android.text.Editable
import android.text.TextWatcher
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.google.android.material.textfield.TextInputLayout
import fr.brirorio.altimeter.R

class CoordinateDialog : DialogFragment() {

    /**
     * Callbacks a parent fragment or the host activity implements to hear about copies, format
     * changes and confirmed points; tag and args carry the dialog's fragment tag and the extra
     * bundle from newInstance.
     */
    interface CoordinateListener {

        /**
         * Returning true means the copy was handled, so the dialog skips its own clipboard copy;
         * the default returns false.
         */
        fun onCopyCoordinates(
            sequence: CharSequence,
            tag: String? = null,
            args: Bundle? = null,
        ): Boolean = false

        /**
         * Called with showToast false while the user picks a format, and with true on confirm when
         * the format differs from the starting one.
         */
        fun onCoordinateSystemChanged(system: CoordinateFormat, showToast: Boolean, tag: String? = null, args: Bundle? = null)

        fun onCoordinatesParsed(location: Location, tag: String? = null, args: Bundle? = null) {}

    }

    /**
     * Built on first use, after attach, in order: nearest parent fragment first, then outward,
     * then the activity. onCopyCoordinates stops at the first entry that returns true, so this
     * order decides who handles a copy.
     */
    private val listeners: List<CoordinateListener> by lazy {
        buildList {
            var target = parentFragment
            while (target != null) {
                if (target is CoordinateListener) {
                    add(target)
                }
                target = target.parentFragment
            }
            val activity = context
            // The context is added only when it is an Activity that also implements the listener.
            if (activity is Activity && activity is CoordinateListener) {
                add(activity)
            }
        }
    }

    private var iconRes = 0
    private var titleRes = 0

    /**
     * Current point as last parsed from the text field; null while the text does not parse.
     */
    private var latitude: Double? = null
    private var longitude: Double? = null

    /**
     * Point given at creation, used to detect changes and as a fallback when the current point is
     * null.
     */
    private var initialLatitude: Double? = null
    private var initialLongitude: Double? = null

    private var system = CoordinateFormat.dd
    private var initialSystem: CoordinateFormat? = null
    private var label: String? = null
    /**
     * Label given at creation; label holds the edited text and becomes an empty string, not null,
     * once the field is cleared.
     */
    private var originalLabel: String? = null
    private var labelHint: String? = null

    private var editable = false
    private var copyable = false
    private var requireLabel = false

    /**
     * Position of the current format in systemNames, or -1 when its name is not in the array; used
     * to preset the dropdown text.
     */
    private var selectedIndex = -1

    /**
     * Both arrays are loaded in onAttach, and onCreate and the views index them by the same
     * positions as the format list.
     */
    private var systemLabels: Array<String>? = null
    private var systemNames: Array<String>? = null

    private var extraArguments: Bundle? = null

    private var cancelButton: Button? = null
    private var confirmButton: Button? = null

    private var dialog: AlertDialog? = null

    // Forwards every event to the listening parent fragments and the host activity.
    private val listener = object : CoordinateListener {

        override fun onCopyCoordinates(sequence: CharSequence, tag: String?, args: Bundle?): Boolean {
            listeners.forEach {
                if (it.onCopyCoordinates(sequence, this@CoordinateDialog.tag, extraArguments))
                    return true
            }
            return false
        }

        override fun onCoordinateSystemChanged(system: CoordinateFormat, showToast: Boolean, tag: String?, args: Bundle?) {
            listeners.forEach { it.onCoordinateSystemChanged(system, showToast, this@CoordinateDialog.tag, extraArguments) }
        }

        override fun onCoordinatesParsed(location: Location, tag: String?, args: Bundle?) {
            listeners.forEach { it.onCoordinatesParsed(location, this@CoordinateDialog.tag, extraArguments) }
        }
    }

    companion object {

        private const val ARG_INDEX = "index"
        private const val ARG_ICON = "icon"
        private const val ARG_TITLE = "title"
        private const val ARG_EDITABLE = "editable"
        private const val ARG_COPYABLE = "copyable"
        private const val ARG_REQUIRE_LABEL = "require_label"
        private const val ARG_SELECTED_SYSTEM = "system"
        private const val ARG_SELECTED_SYSTEM_NEW = "system_new"
        private const val ARG_LABEL = "label"
        private const val ARG_LABEL_HINT = "label_hint"
        private const val ARG_LABEL_NEW = "label_new"
        private const val ARG_LATITUDE = "lat"
        private const val ARG_LONGITUDE = "lng"
        private const val ARG_LATITUDE_NEW = "lat_new"
        private const val ARG_LONGITUDE_NEW = "lng_new"
        private const val ARG_ARGUMENTS = "arguments"

        /**
         * Latitude and longitude are stored only when non-null, so onCreate can tell a missing
         * value from 0.0 with containsKey. No "_new" keys are written here, which makes onCreate
         * start the current values equal to the initial ones.
         */
        fun newInstance(
            latitude: Double? = null,
            longitude: Double? = null,
            system: CoordinateFormat = CoordinateFormat.dd,
            label: String? = null,
            labelHint: String? = null,
            editable: Boolean = false,
            copyable: Boolean = false,
            requireLabel: Boolean = false,
            icon: Int = 0,
            title: Int = 0,
            arguments: Bundle? = null,
        ): DialogFragment {
            return CoordinateDialog().apply {
                this.arguments = Bundle().apply {
                    putBoolean(ARG_EDITABLE, editable)
                    putBoolean(ARG_COPYABLE, copyable)
                    putBoolean(ARG_REQUIRE_LABEL, requireLabel)
                    if (latitude != null) putDouble(ARG_LATITUDE, latitude)
                    if (longitude != null) putDouble(ARG_LONGITUDE, longitude)
                    putInt(ARG_ICON, icon)
                    putInt(ARG_TITLE, title)
                    putString(ARG_SELECTED_SYSTEM, system.name)
                    putString(ARG_LABEL, label)
                    putString(ARG_LABEL_HINT, labelHint)
                    if (arguments != null) putBundle(ARG_ARGUMENTS, arguments)
                }
            }
        }

    }

    /**
     * The string arrays are read here, so they exist before onCreate dereferences systemNames.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        systemLabels = context.resources.getStringArray(R.array.coordinate_format_labels)
        systemNames = context.resources.getStringArray(R.array.coordinate_format_names)
    }

    /**
     * Each value comes from the saved state when there is one, otherwise from the arguments, so
     * after recreation only the keys written by onSaveInstanceState count.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Example: first creation with system dd has no "system_new" key, so both initialSystem
        // and system become dd; after a rotation the saved "system_new" restores the user's pick
        // while "system" keeps the starting one.
        val initialSystem = (savedInstanceState ?: arguments)?.getString(ARG_SELECTED_SYSTEM)
            ?: CoordinateFormat.dd.name
        this.initialSystem = CoordinateFormat.valueOf(initialSystem)
        val newSystem = (savedInstanceState ?: arguments)?.getString(ARG_SELECTED_SYSTEM_NEW)
            ?: this.initialSystem!!.name
        system = CoordinateFormat.valueOf(newSystem)
        originalLabel = (savedInstanceState ?: arguments)?.getString(ARG_LABEL)
        labelHint = (savedInstanceState ?: arguments)?.getString(ARG_LABEL_HINT)
        // The new label is only taken over when a new longitude is present as well.
        label =
            if ((savedInstanceState ?: arguments)?.containsKey(ARG_LONGITUDE_NEW) == true) {
                (savedInstanceState ?: arguments)?.getString(ARG_LABEL_NEW)
            } else {
                originalLabel
            }
        selectedIndex = systemNames!!.indexOf(system.name)
        editable = (savedInstanceState ?: arguments)?.getBoolean(ARG_EDITABLE) ?: false
        copyable = (savedInstanceState ?: arguments)?.getBoolean(ARG_COPYABLE) ?: false
        requireLabel = (savedInstanceState ?: arguments)?.getBoolean(ARG_REQUIRE_LABEL) ?: false
        // Bundle.getDouble returns 0.0 for a missing key, so containsKey is what keeps an absent
        // coordinate null.
        initialLatitude = if ((savedInstanceState ?: arguments)?.containsKey(ARG_LATITUDE) == true) {
            (savedInstanceState ?: requireArguments()).getDouble(ARG_LATITUDE)
        } else {
            null
        }
        initialLongitude = if ((savedInstanceState ?: arguments)?.containsKey(ARG_LONGITUDE) == true) {
            (savedInstanceState ?: requireArguments()).getDouble(ARG_LONGITUDE)
        } else {
            null
        }
        // icon, title and extra arguments are read with requireArguments when no state is saved,
        // which throws if the dialog was built without newInstance.
        extraArguments = (savedInstanceState ?: requireArguments()).getBundle(ARG_ARGUMENTS)
        iconRes = (savedInstanceState ?: requireArguments()).getInt(ARG_ICON)
        titleRes = (savedInstanceState ?: requireArguments()).getInt(ARG_TITLE)
        latitude = if ((savedInstanceState ?: arguments)?.containsKey(ARG_LATITUDE_NEW) == true) {
            (savedInstanceState ?: arguments)?.getDouble(ARG_LATITUDE_NEW) ?: initialLatitude
        } else {
            initialLatitude
        }
        longitude = if ((savedInstanceState ?: arguments)?.containsKey(ARG_LONGITUDE_NEW) == true) {
            (savedInstanceState ?: arguments)?.getDouble(ARG_LONGITUDE_NEW) ?: initialLongitude
        } else {
            initialLongitude
        }
    }

    /**
     * Initial values go back under the creation keys and current values under the "_new" keys; a
     * null current coordinate is simply not written, which onCreate reads as "use the initial
     * one".
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(ARG_INDEX, selectedIndex)
        outState.putInt(ARG_ICON, iconRes)
        outState.putInt(ARG_TITLE, titleRes)
        outState.putBoolean(ARG_EDITABLE, editable)
        outState.putBoolean(ARG_COPYABLE, copyable)
        outState.putBoolean(ARG_REQUIRE_LABEL, requireLabel)
        // initialSystem is always assigned in onCreate, which runs before any state is saved.
        outState.putString(ARG_SELECTED_SYSTEM, initialSystem!!.name)
        outState.putString(ARG_LABEL, originalLabel)
        outState.putString(ARG_LABEL_HINT, labelHint)
        outState.putString(ARG_LABEL_NEW, label)
        outState.putString(ARG_SELECTED_SYSTEM_NEW, system.name)
        if (initialLatitude != null) outState.putDouble(ARG_LATITUDE, initialLatitude!!)
        if (initialLongitude != null) outState.putDouble(ARG_LONGITUDE, initialLongitude!!)
        if (latitude != null) outState.putDouble(ARG_LATITUDE_NEW, latitude!!)
        if (longitude != null) outState.putDouble(ARG_LONGITUDE_NEW, longitude!!)
        if (extraArguments != null) outState.putBundle(ARG_ARGUMENTS, extraArguments)
    }

    /**
     * The dialog takes the theme's alertDialogTheme as its style; the layout views are looked up
     * in the show listener, by which time the dialog has inflated its content.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val typedValue = TypedValue()
        requireContext().theme.resolveAttribute(androidx.appcompat.R.attr.alertDialogTheme, typedValue, true)
        dialog = AlertDialog.Builder(requireContext(), typedValue.resourceId)
            .setView(R.layout.coordinate_dialog)
            .create()
        dialog?.setOnShowListener { bindDialogViews(typedValue, it as AlertDialog) }
        return dialog!!
    }

    /**
     * Skipped when the fragment is no longer added, since the show listener can fire after it was
     * removed. Each icon comes from a theme attribute and falls back to a bundled drawable when
     * the attribute is missing or resolves to 0; one TypedValue is reused for every lookup.
     */
    private fun bindDialogViews(typedValue: TypedValue, dialog: AlertDialog) {
        if (isAdded && context != null) {
            val itemLayout = if (dialog.context.theme.resolveAttribute(com.google.android.material.R.attr.simpleItemLayout, typedValue, true) &&
                typedValue.resourceId != 0)
                typedValue.resourceId else R.layout.coordinate_format_item
            val dialogIcon = iconRes.takeIf { it != 0 }
                ?: (if (dialog.context.theme.resolveAttribute(androidx.preference.R.attr.dialogIcon, typedValue, true) &&
                    typedValue.resourceId != 0)
                    typedValue.resourceId else R.drawable.coordinate_dialog_icon)
            // A 0 resource makes the TextInputLayout icon setters leave that icon empty, so clear,
            // error and copy icons appear only when their feature is on.
            val clearIcon = if (editable)
                (if (dialog.context.theme.resolveAttribute(androidx.appcompat.R.attr.closeIcon, typedValue, true) &&
                    typedValue.resourceId != 0)
                    typedValue.resourceId else R.drawable.ic_clear)
            else 0
            val errorIcon = if (editable)
                (if (dialog.context.theme.resolveAttribute(com.google.android.material.R.attr.errorIconDrawable, typedValue, true) &&
                    typedValue.resourceId != 0)
                    typedValue.resourceId else R.drawable.ic_error)
            else 0
            val copyIcon = if (copyable)
                (if (dialog.context.theme.resolveAttribute(androidx.appcompat.R.attr.actionModeCopyDrawable, typedValue, true) &&
                    typedValue.resourceId != 0)
                    typedValue.resourceId else R.drawable.ic_copy)
            else 0

            confirmButton = dialog.findViewById<Button?>(R.id.coordinate_confirm)
                ?.apply { setOnClickListener(::onConfirmClicked) }
            cancelButton = dialog.findViewById<Button?>(R.id.coordinate_cancel)
                ?.apply { setOnClickListener(::onCancelClicked) }
            dialog.findViewById<TextInputLayout?>(R.id.coordinate_label_layout)
                ?.apply {
                    labelHint?.let { hint = it }
                    visibility = if (requireLabel) View.VISIBLE else View.GONE
                    isEnabled = editable
                    // The text is set before the watcher is attached, so filling in the starting
                    // label does not count as an edit.
                    editText?.apply {
                        label?.let { setText(it, TextView.BufferType.EDITABLE) }
                        addTextChangedListener(LabelWatcher(this))
                    }
                }
            val layout = dialog.findViewById<TextInputLayout?>(R.id.coordinate_layout)
                ?.apply {
                    val coordinatesLayout = this
                    isErrorEnabled = editable
                    setErrorIconDrawable(errorIcon)
                    setEndIconDrawable(copyIcon)
                    endIconMode = if (copyable) TextInputLayout.END_ICON_CUSTOM else TextInputLayout.END_ICON_NONE
                    setStartIconDrawable(clearIcon)
                    isHelperTextEnabled = editable
                    isEnabled = editable
                    if (!editable) {
                        setOnKeyListener(null)
                        if (copyable) {
                            // Keep the copy icon usable while the field itself is disabled.
                            findViewById<View?>(com.google.android.material.R.id.text_input_end_icon)?.isEnabled = true
                        }
                    }
                    // The watcher is attached before showCoordinates fills the field, so the
                    // formatted text is parsed straight away and the current point is re-read from
                    // it; with no point only the hint is set and nothing is parsed.
                    editText?.apply {
                        addTextChangedListener(CoordinateWatcher(this, coordinatesLayout, copyIcon))
                    }
                    showCoordinates(editText, latitude, longitude)
                    // The start icon empties the coordinate field itself; the watcher then
                    // re-parses the empty text.
                    setStartIconOnClickListener { clearLabel(coordinatesLayout, it) }
                    setEndIconOnClickListener { copyCoordinates(coordinatesLayout, this@CoordinateDialog, it) }
                }
            // The icon shows only when there is no title, so exactly one of icon and title is
            // visible.
            dialog.findViewById<ImageView?>(R.id.coordinate_icon)
                ?.apply {
                    if (titleRes == 0) {
                        visibility = View.VISIBLE
                        setImageResource(dialogIcon)
                    } else {
                        visibility = View.GONE
                    }
                }
            dialog.findViewById<TextView?>(R.id.coordinate_title)
                ?.apply {
                    if (titleRes != 0) {
                        visibility = View.VISIBLE
                        text = getString(titleRes)
                    } else {
                        visibility = View.GONE
                    }
                }
            // The format picker is an AutoCompleteTextView whose focus hides the keyboard, so it
            // behaves like a menu rather than a text input.
            dialog.findViewById<TextInputLayout?>(R.id.coordinate_system_layout)
                ?.apply {
                    val adapter = CoordinateAdapter(itemLayout)
                    (editText as AutoCompleteTextView).apply {
                        setOnFocusChangeListener { v, hasFocus ->
                            v.hideKeyboardOnFocus(hasFocus)
                        }
                        setAdapter(adapter)
                        // With -1 the field keeps its layout text because no label is known for
                        // the current format.
                        if (selectedIndex != -1) {
                            setText(systemLabels!![selectedIndex], TextView.BufferType.NORMAL)
                        }
                        // layout is the coordinate field found above, so picking a format
                        // reformats that field.
                        setOnItemClickListener { parent, view, position, id ->
                            onSystemSelected(layout, parent, view, position, id)
                        }
                    }
                }
            // Run once after binding so the button reflects the starting values before any edit.
            updateConfirmButton()
        }
    }

    /**
     * Reports a changed format first, then a point only when both coordinates exist, at least one
     * of latitude, longitude or label differs from its starting value, and a required label is
     * non-empty; the dialog closes in every case. Example: requireLabel on with label "" sends no
     * point, though a format change is still reported.
     */
    private fun onConfirmClicked(confirmButton: View) {
        if (initialSystem!! != system) {
            listener.onCoordinateSystemChanged(system, true)
        }
        val latitude = latitude
        val longitude = longitude
        if (latitude != null && longitude != null &&
            (latitude != initialLatitude || longitude != initialLongitude || label != originalLabel) &&
            (requireLabel && !label.isNullOrEmpty() || !requireLabel)
        ) {
            // The label becomes the Location provider name, or an empty string when there is none.
            val location = Location(label ?: "").apply {
                setLatitude(latitude)
                setLongitude(longitude)
            }
            listener.onCoordinatesParsed(location)
        }
        dismiss()
    }

    private fun onCancelClicked(cancelButton: View) {
        dismiss()
    }

    private fun clearLabel(layout: TextInputLayout?, clearButton: View) {
        layout?.editText?.setText("")
    }

    /**
     * A listener returning true takes over the copy; otherwise the text goes to the clipboard with
     * the localized name of the current format as the clip label.
     */
    private fun copyCoordinates(layout: TextInputLayout?, dialog: CoordinateDialog, copyButton: View) {
        val coordinatesText = (layout?.editText?.text).toString()
        if (!listener.onCopyCoordinates(coordinatesText)) {
            (dialog.requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager)
                .apply {
                    setPrimaryClip(
                        ClipData.newPlainText(
                            dialog.getString(dialog.system.nameRes()), coordinatesText
                        )
                    )
                    // Android 13 and later show their own confirmation for clipboard copies, so
                    // the toast appears only up to API 32; the safe cast leaves the gravity alone
                    // when the toast view is not a TextView.
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2) {
                        val toast = Toast.makeText(dialog.requireContext(), R.string.coordinates_copied, Toast.LENGTH_LONG)
                        (toast.view as? TextView)?.gravity = Gravity.CENTER
                        toast.show()
                    }
                }
        }
    }

    /**
     * Uses this view's window token, so it only has an effect while the view is attached.
     */
    private fun View.hideKeyboardOnFocus(hasFocus: Boolean) {
        if (hasFocus) {
            (this@CoordinateDialog.context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?)
                ?.hideSoftInputFromWindow(windowToken, 0)
        }
    }

    /**
     * position indexes systemNames here while the adapter builds rows from
     * CoordinateFormat.values(), so both lists are expected in the same order.
     */
    private fun onSystemSelected(
        layout: TextInputLayout?, parent: AdapterView<*>,
        view: View, position: Int, id: Long,
    ) {
        system = CoordinateFormat.valueOf(systemNames!![position])
        val editText = layout?.editText
        // Falls back to the starting point when the current text did not parse; the new text fires
        // the coordinate watcher, which re-parses with the new format and updates the confirm
        // button.
        showCoordinates(editText, latitude ?: initialLatitude, longitude ?: initialLongitude)
        listener.onCoordinateSystemChanged(system, false)
    }

    /**
     * When not editable the button is enabled only by a format change. When editable it needs both
     * coordinates, a non-empty label if one is required, and a change in format, latitude or
     * longitude, or in the label only when a label is required. Example: editable, no label
     * required, same format and point, label edited: the button stays disabled.
     */
    private fun updateConfirmButton() {
        confirmButton?.apply {
            val initialSystem = initialSystem!!
            isEnabled = (initialSystem != system && !editable) || (
                    editable && !(latitude == null || longitude == null) &&
                            (requireLabel && !label.isNullOrEmpty() || !requireLabel) &&
                            ((initialSystem != system) || (latitude != initialLatitude ||
                                    longitude != initialLongitude || (requireLabel && originalLabel != label)))
                    )
        }
    }

    /**
     * format may return null, in which case the invalid-coordinates text is shown instead.
     */
    private fun showCoordinates(editText: EditText?, latitude: Double?, longitude: Double?) {
        if (latitude != null && longitude != null) {
            editText?.apply {
                setText(system.format(latitude, longitude, requireContext(), true) ?: getString(R.string.coordinates_invalid))
            }
        } else {
            editText?.apply {
                // Without a point, the origin formatted in the current format is shown as a hint
                // of the expected input.
                hint = system.format(0.0, 0.0, requireContext(), true) ?: getString(R.string.coordinates_invalid)
            }
        }
    }

    /**
     * Re-parses the field on each change with the current format's parser and stores the result,
     * or null for both values when parsing fails, in the dialog's latitude and longitude before
     * refreshing the confirm button.
     */
    private inner class CoordinateWatcher(val editText: EditText, val layout: TextInputLayout, val endIcon: Int) :
        TextWatcher {

        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            var newLatitude: Double? = null
            var newLongitude: Double? = null
            try {
                system.parser()
                    .parse(editText.text.toString())?.run {
                        toGeoPoint().also {
                            newLatitude = it?.latitudeValue
                            newLongitude = it?.longitudeValue
                        }
                    }
                // A parser result that yields no point gets the invalid message; only editable
                // dialogs show errors at all.
                if (editable && (newLatitude == null || newLongitude == null)) {
                    layout.error = getString(R.string.coordinates_invalid)
                } else {
                    if (editable) {
                        layout.helperText = getString(system.formatHintRes())
                    }
                    // A valid parse sets the end icon drawable again and clears any error.
                    layout.setEndIconDrawable(endIcon)
                    layout.error = null
                }
            } catch (ignored: IllegalArgumentException) {
                if (editable) {
                    layout.error = getString(R.string.coordinates_unparsable)
                }
            }
            latitude = newLatitude
            longitude = newLongitude
            updateConfirmButton()
        }

        override fun afterTextChanged(s: Editable?) = Unit
    }

    /**
     * Keeps label equal to the field text on every change and refreshes the confirm button.
     */
    private inner class LabelWatcher(val editText: EditText) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            label = editText.text.toString()
            updateConfirmButton()
        }

        override fun afterTextChanged(s: Editable?) = Unit
    }

    /**
     * Lists one row per CoordinateFormat value, each previewing the current point, else the
     * starting point, else 0,0, in that format.
     */
    private inner class CoordinateAdapter(private val itemLayout: Int) : BaseAdapter(), Filterable {

        private val inflater: LayoutInflater = LayoutInflater.from(requireContext())

        /**
         * When a row is clicked, AutoCompleteTextView puts the text of this item into the field,
         * so the localized format name replaces the preset label.
         */
        override fun getItem(position: Int): String {
            return getString(CoordinateFormat.values()[position].nameRes())
        }

        override fun getItemId(position: Int): Long {
            return position.toLong()
        }

        override fun getCount(): Int {
            return CoordinateFormat.values().size
        }

        override fun getFilter(): Filter {
            return SystemFilter()
        }

        /**
         * Rows from the theme's item layout may lack some of the three text views, so each one is
         * filled only when found.
         */
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
            return (convertView ?: inflater.inflate(itemLayout, parent, false)).apply {
                val system = CoordinateFormat.values()[position]
                findViewById<TextView?>(android.R.id.title)?.apply {
                    setText(system.nameRes())
                }
                findViewById<TextView?>(android.R.id.text1)?.apply {
                    setText(system.descriptionRes())
                }
                findViewById<TextView?>(android.R.id.text2)?.apply {
                    text = system.format(
                        latitude ?: initialLatitude ?: 0.0,
                        longitude ?: initialLongitude ?: 0.0,
                        requireContext(),
                    ) ?: getString(R.string.coordinates_invalid)
                }
            }
        }

        /**
         * Reports all labels for any typed text and publishes nothing, so the adapter's list is
         * never narrowed and the dropdown keeps every format.
         */
        private inner class SystemFilter : Filter() {

            override fun performFiltering(constraint: CharSequence?): FilterResults {
                return FilterResults().apply {
                    values = systemLabels!!
                    count = systemLabels!!.size
                }
            }

            override fun publishResults(constraint: CharSequence?, results: FilterResults) = Unit

        }

    }

}
