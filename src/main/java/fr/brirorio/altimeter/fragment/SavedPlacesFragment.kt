/*
 * Shows a list whose first row may be the live current location, followed by saved places read
 * from a database cursor. onResume subscribes to four streams (last location, altimeter state,
 * purchase state and a reload relay), all observed on the main thread, and onPause disposes them
 * again. The relay consumer swaps in a fresh cursor and then replays the last location, so the
 * location consumer can look up a saved place at those coordinates and set selectedId. hasFix
 * decides whether position 0 is the live row, so every cursor lookup subtracts one from the
 * adapter position while it is true. Row and icon clicks publish a saved place as the last
 * location, open the edit dialog, or confirm a delete that reloads the list through the relay.
 */
package fr.brirorio.altimeter.fragment

import android.content.Context
import android.content.DialogInterface
import android.database.Cursor
import android.graphics.Rect
import android.location.Location
import android.os.Bundle
import android.text.Html
import android.text.SpannedString
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import coordinate.picker.CoordinateFormat
import app.debug.CrashLogger
import fr.brirorio.altimeter.AltimeterActivity
import fr.brirorio.altimeter.AltimeterApplication
import fr.brirorio.altimeter.AltimeterApplication.Companion.trimEnd
import fr.brirorio.altimeter.AltimeterElevation
import fr.brirorio.altimeter.AltimeterSettings
import fr.brirorio.altimeter.BillingManager
import fr.brirorio.altimeter.R
import fr.brirorio.altimeter.db.AltimeterDB
import java.text.DateFormat
import java.util.Date
import java.util.Locale
import app.location.LocationEngine
import altimeter.pressure.PointEditDialog
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.disposables.Disposable
import io.reactivex.rxjava3.functions.Consumer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.ui.span.AltitudeUnit

/**
 * Fragment that displays current location as well as stored locations from database.
 * Allows editing as well as deleting database elements.
 */
class SavedPlacesFragment : AltimeterApplication.BaseFragment() {

    /** List views. */
    private lateinit var recyclerView: RecyclerView
    /**
     * Created in onViewCreated, which runs before onResume starts the subscriptions that refresh
     * it.
     */
    private lateinit var adapter: PlacesAdapter
    private var layoutManager: RecyclerView.LayoutManager? = null

    /** DB from which to load saved places. */
    private lateinit var db : AltimeterDB
    /** All saved places. Close after usage. */
    private var cursor: Cursor? = null
    /** Whether the current location is shown as first item. */
    @Volatile
    private var hasFix: Boolean = false
    /** How to display GPS coordinates. */
    private var coordinateFormat: CoordinateFormat = CoordinateFormat.DEFAULT
    /** How to display altitude values. */
    private var altitudeUnit: AltitudeUnit = AltitudeUnit.DEFAULT
    /** ID of selected place. */
    @Volatile
    private var selectedId: Long = -1

    /** Consumer of current altimeter elevation data to update unsaved location item. */
    private val placeConsumer = Consumer<AltimeterElevation> {
        // Runs on the main thread because of observeOn in onResume, so the view holder lookup
        // inside it can touch views.
        refreshAltitudeInAdapter(it)
    }

    /** Consumer of location updates. Selects the saved place matching a real fix,
     * otherwise clears the selection. */
    private val locationConsumer = Consumer<Location> { location ->
        if (LocationEngine.helpers.isRealFix(location)) {
            // The database lookup runs off the main thread. findIdAt returning null maps to -1,
            // meaning no saved place is selected. selectedId is volatile because it is written
            // here on an IO thread and read on the main thread.
            CoroutineScope(Dispatchers.IO).launch {
                // get location data from DB
                val placeId = db.dao().findIdAt(location.latitude, location.longitude)
                selectedId = placeId ?: -1L
                // refreshAdapterNotify posts to the RecyclerView, so the adapter is touched on the
                // UI thread even though this line runs in the IO coroutine. force is true because
                // the selection highlight can change while hasFix stays the same.
                refreshAdapterNotify(true)
            }
        } else {
            // quickly switch to listing
            selectedId = -1
            // Clearing the selection lets updateFixState show the live row again.
            refreshAdapterNotify(true)
        }
    }

    /** Consumer of application state changes. Reloads the saved places. */
    private val toggleConsumer = Consumer<Boolean> {
        // loadAll runs on IO, but the swap happens on Main so the adapter never reads a cursor in
        // the middle of replacement. The old cursor is closed only after the new one has been
        // assigned.
        CoroutineScope(Dispatchers.IO).launch {
            val oldCursor = cursor
            val newCursor = db.dao().loadAll()
            launch(Dispatchers.Main) {
                cursor = newCursor
                oldCursor?.close()
                // Replaying the last location re-matches it against the new cursor and triggers
                // the refresh. The !! requires lastLocation to already hold a value.
                locationConsumer.accept(AltimeterApplication.lastLocation.value!!)
            }
        }
    }

    /** Disposable for location updates. */
    private var locationSubscription: Disposable? = null

    /** Disposable for application state updates. */
    private var placeSubscription: Disposable? = null

    /** Disposable for application settings updates. */
    private var settingsSubscription: Disposable? = null

    /** Disposable for application state push updates. */
    private var toggleSubscription: Disposable? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Obtained at attach so db is set before onResume starts any consumer that queries it.
        db = AltimeterDB.getInstance(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The layout must contain a RecyclerView with id android.R.id.list, which onViewCreated
        // looks up.
        return inflater.inflate(R.layout.fragment_saved_places, container, false)
    }

    override fun onPause() {
        // dispose of changes
        toggleSubscription?.dispose()
        // Pairs with onResume, so each resume creates new subscriptions instead of stacking extra
        // ones.
        locationSubscription?.dispose()
        placeSubscription?.dispose()
        settingsSubscription?.dispose()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()

        // Read on every resume so settings changed on another screen apply when the user comes
        // back.
        coordinateFormat = AltimeterSettings.getCoordinateSystem(requireContext())
        altitudeUnit = AltimeterSettings.getAltitudeUnit(requireContext())

        // start observing data changes
        locationSubscription = AltimeterApplication.lastLocation
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(locationConsumer)

        placeSubscription = AltimeterApplication.altimeterState
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(placeConsumer)

        // Purchase state is passed to altitude formatting and also gates saving and editing, so
        // any change forces a full rebind.
        settingsSubscription = BillingManager.hasPurchasesFlowable
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { refreshAdapterNotify(true) }

        toggleSubscription = AltimeterApplication.relay
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(toggleConsumer)

        // Loads the cursor right away instead of waiting for the next relay event.
        toggleConsumer.accept(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recyclerView = view.findViewById(android.R.id.list)
        recyclerView.setHasFixedSize(true)
        layoutManager = LinearLayoutManager(context)
        recyclerView.layoutManager = layoutManager

        // spacing between items
        recyclerView.addItemDecoration(object : RecyclerView.ItemDecoration() {
            // Computed once when the decoration is created and reused for every item.
            val offset = resources.getDimensionPixelSize(R.dimen.activity_horizontal_margin)
            override fun getItemOffsets(
                outRect: Rect,
                view: View,
                parent: RecyclerView,
                state: RecyclerView.State
            ) {
                outRect.apply {
                    bottom = offset
                    left = offset
                    right = offset
                    // Example with an offset of 16 px: the first item gets 16 on all four sides,
                    // and later items get 0 on top. The gap between items is then the previous
                    // item's 16 px bottom, not 32 px.
                    if (parent.getChildAdapterPosition(view) == 0) {
                        // add padding on top
                        top = offset
                    } else {
                        top = 0
                    }
                }
            }
        })

        // set adapter for list
        adapter = PlacesAdapter()
        recyclerView.adapter = adapter
    }

    /** Update the altitude of the current location item, or refresh the list if it isn't shown. */
    private fun refreshAltitudeInAdapter(elevation: AltimeterElevation) {
        // Position 0 is the live row only while hasFix is true, and the view type check keeps the
        // altitude out of a saved place row. A null holder (not laid out or scrolled away) or a
        // saved row falls through to a refresh, which may add the live row.
        val holder = recyclerView.findViewHolderForAdapterPosition(0) as PlaceViewHolder?
        if (holder != null && holder.itemViewType == 0) {
            holder.altitudeView.text =
                altitudeUnit.format(requireContext(), elevation.altitude, false, false, billing.hasPurchases)
            return
        }
        // Not forced, so the adapter is notified only if hasFix flips.
        refreshAdapterNotify()
    }

    /**
     * Recompute whether the current location is shown as first item.
     *
     * @return True if that changed.
     */
    private fun updateFixState(): Boolean {
        // The live row is shown only when no saved place is selected, a location exists, and the
        // elevation is filled in. Filled in means not DEFAULT, not the unknown location, and with
        // no NaN metadata or altitude. Example: with selectedId = 5 the result is false whatever
        // the elevation.
        val old = hasFix
        hasFix = selectedId == -1L &&
                AltimeterApplication.hasLocation() &&
                (AltimeterApplication.altimeterState.value as AltimeterElevation).let {
                    it != AltimeterElevation.DEFAULT &&
                    it.location !== LocationEngine.helpers.unknownLocation &&
                    !it.metadata.isNaN() && !it.altitude.isNaN()
                }
        // Reporting the change lets refreshAdapter skip notifyDataSetChanged when the row count
        // did not shift.
        return hasFix != old
    }

    /**
     * Run [refreshAdapter] on UI Thread.
     */
    private fun refreshAdapterNotify(force: Boolean = false) {
        // Queues the refresh on the UI thread; callers running in IO coroutines depend on this.
        recyclerView.post { refreshAdapter(force) }
    }

    /**
     * Refresh data on adapter.
     *
     * @param force True if always to reload all adapter items.
     */
    private fun refreshAdapter(force: Boolean = false) {
        // RecyclerView throws IllegalStateException when notified while it is computing a layout
        // or scrolling. In that case the error is logged and another attempt is posted.
        try {
            // perform data synchronization
            if (updateFixState() || force) {
                // refresh data inside adapter
                adapter.notifyDataSetChanged()
            }
        } catch (e: IllegalStateException) {
            CrashLogger.getInstance().logMessage("Unable to update saved place list.", e)
            // recovery
            refreshAdapterNotify()
        }
    }

    /** Lists the current location, when available, followed by the saved places. */
    private inner class PlacesAdapter : RecyclerView.Adapter<PlaceViewHolder>() {

        /**
         * Formats each saved place's "t" timestamp as a short date in the device locale.
         */
        private val dateFormat = DateFormat.getDateInstance(DateFormat.SHORT, Locale.getDefault())

        init {
            // Stable IDs come from getItemId: -1 for the live row and the "_id" column for saved
            // places.
            setHasStableIds(true)
        }

        /** inflate placeHolder */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlaceViewHolder {
            return PlaceViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_saved_place, parent, false)
            )
        }

        /** Display number of elements to show. */
        override fun getItemCount(): Int {
            // Example: with 3 saved places and hasFix true there are 4 rows, the live row at 0 and
            // cursor rows 0–2 at positions 1–3.
            return (cursor?.count ?: 0) + if (hasFix) 1 else 0
        }

        /** Get unique ID. */
        override fun getItemId(position: Int): Long {
            if (hasFix && position == 0) {
                return -1
            }
            cursor?.let {
                // Example: position 2 with hasFix true maps to cursor row 1.
                val index = position - if (hasFix) 1 else 0
                it.moveToPosition(index)
                // This moves the shared cursor, so onBindViewHolder and the click handlers move it
                // again before reading columns.
                return it.getLong(it.getColumnIndex("_id"))
            } ?: return -1
        }

        /** Display unsaved location separately. */
        override fun getItemViewType(position: Int): Int {
            // Type 0 is the live row and type 1 a saved place; the binding and click code branch
            // on this value.
            return if (hasFix && position == 0) 0 else 1
        }


        override fun onBindViewHolder(holder: PlaceViewHolder, position: Int) {
            // Read once so every text in the row uses the same purchase state.
            val inPurchase = billing.hasPurchases
            if (holder.itemViewType == 0) {
                // current location
                AltimeterApplication.altimeterState.value?.let {
                    // set as selected when no list item is
                    holder.itemView.isSelected = true
                    //disable touch
                    holder.itemView.isEnabled = false
                    // The row itself ignores touches; saving goes through the icon, which onClick
                    // handles separately.
                    holder.itemView.isClickable = false
                    // set text values
                    holder.titleView.text = getString(R.string.item_current_title)
                    holder.dateView.text = ""
                    holder.altitudeView.text =
                        altitudeUnit.format(requireContext(), it.altitude, false, false, inPurchase)
                    // A null from format falls back to the "coordinates unavailable" text.
                    holder.coordinatesView.text =
                        coordinateFormat.format(it.location.latitude, it.location.longitude, requireContext())
                            ?: getString(R.string.coordinates_unavailable)
                    // The add icon marks the save action handled in onClick.
                    holder.iconView.setImageResource(R.drawable.ic_add_24dp)
                }
            } else {
                // saved locations
                cursor?.let {
                    // set as selected when it is the active item
                    holder.itemView.isSelected = (it.getLong(it.getColumnIndex("_id"))) == selectedId
                    // re-enable touch
                    holder.itemView.isEnabled = true
                    holder.itemView.isClickable = true

                    // move to DB position
                    it.moveToPosition(position - if (hasFix) 1 else 0)

                    // forward values
                    holder.titleView.text = it.getString(it.getColumnIndex("l"))
                    holder.dateView.text = dateFormat.format(
                        Date(it.getLong(it.getColumnIndex("t")))
                    )
                    holder.altitudeView.text = altitudeUnit.format(
                        requireContext(), it.getDouble(it.getColumnIndex("alt")), false, false, inPurchase
                    )
                    // Column "y" is passed as latitude and "x" as longitude, the same mapping
                    // onClick uses when it builds a Location.
                    holder.coordinatesView.text = coordinateFormat.format(
                        it.getDouble(it.getColumnIndex("y")),
                        it.getDouble(it.getColumnIndex("x")),
                        requireContext())
                            ?: getString(R.string.coordinates_unavailable)
                    // The delete icon marks the delete action handled in onClick.
                    holder.iconView.setImageResource(R.drawable.ic_delete_24dp)
                }
            }
        }
    }

    /**
     * The label is HTML-escaped and inserted into the HTML form of the message resource with
     * String.format. This keeps the resource's styling, and markup characters in the label are not
     * parsed. trimEnd is applied to the parsed result.
     */
    private fun confirmDelete(id: Long, label: CharSequence?) {
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.item_dialog_delete_title)
            .setMessage(Html.fromHtml(
                String.format(
                    Html.toHtml(SpannedString(getText(R.string.item_dialog_delete_message))),
                    label?.let { TextUtils.htmlEncode(it.toString()) }

                )
            ).trimEnd())
            .setPositiveButton(R.string.item_dialog_delete_action) { _: DialogInterface?, _: Int ->
                CoroutineScope(Dispatchers.IO).launch {
                    // delete returns the number of removed rows; the list reloads only when
                    // something was removed. A deleted place that was selected is forgotten, and
                    // relay.onNext drives toggleConsumer to load a new cursor.
                    if (db.dao().delete(id) > 0) {
                        // forget deleted item
                        if (id == selectedId) {
                            selectedId = -1
                        }
                        // reload saved places
                        AltimeterApplication.relay.onNext(true)
                    }
                }
            }
            .setNegativeButton(R.string.item_dialog_delete_cancel) { dialog: DialogInterface, _: Int -> dialog.cancel() }
            .show()
    }

    /** Each item consists of a date, a location and a value. */
    private inner class PlaceViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView),
        View.OnClickListener,
        View.OnLongClickListener {

        /**
         * The item layout must provide the framework ids title, summary, content and icon plus
         * item_date.
         */
        val titleView: TextView = itemView.findViewById(android.R.id.title)
        val dateView: TextView = itemView.findViewById(R.id.item_date)
        val coordinatesView: TextView = itemView.findViewById(android.R.id.summary)
        val altitudeView: TextView = itemView.findViewById(android.R.id.content)
        val iconView: ImageView = itemView.findViewById(android.R.id.icon)

        init {
            itemView.setOnClickListener(this)
            itemView.setOnLongClickListener(this)
            // The icon shares this listener, and onClick tells it apart from the row by v.id.
            iconView.setOnClickListener(this)
        }

        /** Interact with selected place.
         * Icon of saved location: Delete.
         * Icon of current location: Save.
         * Saved location: Use as current location.
         *
         * @param v Clicked view.
         */
        override fun onClick(v: View) {
            // An icon click on the live row saves it, or shows the upgrade dialog without a
            // purchase. On a saved row the same click asks to delete it.
            if (v.id == android.R.id.icon) {
                if (itemViewType == 0) {
                    if (!billing.hasPurchases) {
                        (activity as AltimeterActivity).postUpgradeDialog()
                    } else {
                        // current location: save
                        val elevation = AltimeterApplication.altimeterState.value as AltimeterElevation
                        // DEFAULT means there is no elevation data, so nothing is offered for
                        // saving.
                        if (elevation != AltimeterElevation.DEFAULT) {
                            // No label and no id are passed, so the dialog works on a new point. A
                            // missing vertical or horizontal accuracy is passed as
                            // Float.MAX_VALUE.
                            PointEditDialog.newInstance(null, elevation.altitude, elevation.location.latitude, elevation.location.longitude,
                                    if (LocationEngine.helpers.hasVerticalAccuracy(elevation.location))
                                        LocationEngine.helpers.getVerticalAccuracy(elevation.location) else Float.MAX_VALUE,
                                    if (elevation.location.hasAccuracy()) elevation.location.accuracy else Float.MAX_VALUE,
                                    elevation.provider)
                                .show(parentFragmentManager, null)
                        }
                    }
                } else {
                    cursor?.let {
                        // moveToPosition returns false when the computed row is out of range, and
                        // then nothing happens.
                        if (it.moveToPosition(adapterPosition - if (hasFix) 1 else 0)) {
                            confirmDelete(it.getLong(it.getColumnIndex("_id")), it.getString(it.getColumnIndex("l")))
                        }
                    }
                }
                return
            }
            // A tap on a saved row's body (not its icon) makes that place the current location.
            if (itemViewType == 1) {
                // saved location: display
                cursor?.let {
                    if (it.moveToPosition(adapterPosition - if (hasFix) 1 else 0)) {
                        // forward as current location
                        val location = Location("saved")
                        location.latitude = it.getDouble(it.getColumnIndex("y"))
                        location.longitude = it.getDouble(it.getColumnIndex("x"))
                        location.altitude = it.getDouble(it.getColumnIndex("alt"))

                        // Horizontal accuracy
                        location.accuracy = it.getFloat(it.getColumnIndex("h"))

                        // Vertical accuracy
                        LocationEngine.helpers.setVerticalAccuracy(location, it.getFloat(it.getColumnIndex("v")))

                        // locationConsumer observes lastLocation, so this also drives selection
                        // and a refresh. Whether the place gets selected depends on
                        // LocationEngine.helpers.isRealFix and findIdAt.
                        AltimeterApplication.lastLocation.onNext(location)
                    }
                }
            }
        }

        /** Edit label, altitude.
         *
         * @param v A view that has been long clicked.
         */
        override fun onLongClick(v: View): Boolean {
            // Only saved rows react; a long press on the live row is still consumed.
            if (itemViewType == 1) {
                if (billing.hasPurchases) {
                    // saved location: edit
                    cursor?.let {
                        if (it.moveToPosition(adapterPosition - if (hasFix) 1 else 0)) {
                            // Passing the "_id" as the last argument gives the dialog the existing
                            // row, unlike the save path in onClick.
                            PointEditDialog.newInstance(
                                it.getString(it.getColumnIndex("l")),
                                it.getDouble(it.getColumnIndex("alt")),
                                it.getDouble(it.getColumnIndex("y")),
                                it.getDouble(it.getColumnIndex("x")),
                                it.getFloat(it.getColumnIndex("v")),
                                it.getFloat(it.getColumnIndex("h")),
                                it.getString(it.getColumnIndex("p")),
                                it.getLong(it.getColumnIndex("_id"))
                            ).show(parentFragmentManager, null)
                        }
                    }
                } else {
                    (activity as AltimeterActivity).postUpgradeDialog()
                }
            }
            // Returning true even when nothing ran means no click follows the long press.
            return true
        }

    }

    companion object
}
