/*
 * Presents an upgrade dialog that builds purchase options from product details looked up by id
 * through settings, then passes the chosen id and offer token to launchPurchaseFlow. Configuration
 * goes from newInstance into the arguments bundle. It is read back in onCreate, or from saved
 * state after recreation, and written out again in onSaveInstanceState. onCreateDialog inflates
 * the layout and shows the dialog, and its show listener runs updateOptions and
 * updateLifetimeButton to toggle views and attach click handlers. Multiple offers go into a
 * three-column RecyclerView whose adapter is kept in a field so row clicks can reach it, and every
 * purchase path dismisses the dialog.
 */
package altimeter.pressure

import android.app.Dialog
import android.content.DialogInterface
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.debug.AnalyticsLogger
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails
import format.PeriodFormatterFactory
import fr.brirorio.altimeter.AltimeterApplication
import fr.brirorio.altimeter.R
import org.joda.time.Period
import org.json.JSONArray
import java.util.Locale

class UpgradeDialogFragment : AltimeterApplication.BaseDialogFragment() {

    /**
     * Implemented by the host activity to learn that the user closed or cancelled the dialog;
     * activities that do not implement it are skipped.
     */
    interface DismissListener {
        fun onDismiss()
    }

    private val formatter = PeriodFormatterFactory.forLocale(Locale.getDefault())

    /**
     * Product ids to offer; set in onCreate and unwrapped with !! by every later step, so it must
     * be present in arguments or saved state.
     */
    private var ids: Array<String>? = null
    private var lifetimeId: String? = null

    /**
     * These defaults are always replaced in onCreate, where lifetime needs a lifetime id and trial
     * and packages need exactly one id.
     */
    private var lifetime: Boolean = true
    private var trial: Boolean = true
    private var packages: Boolean = true

    /**
     * Assigned in onCreateDialog before the dialog is shown, so the show listener and update
     * methods can look up views through it.
     */
    private lateinit var dialog: AlertDialog
    /**
     * Set only when a grid of more than one option is shown; row clicks cast it back to
     * OptionAdapter.
     */
    private var adapter: RecyclerView.Adapter<*>? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isCancelable = true
        // Saved state takes precedence over arguments, so values restored after recreation win
        // over those given to newInstance.
        ids = (savedInstanceState ?: requireArguments()).getStringArray(ARG_IDS)
        lifetimeId = (savedInstanceState ?: requireArguments()).getString(ARG_LIFETIME_ID)
        // The conditions from newInstance are checked again here, e.g. two ids with ARG_TRIAL true
        // still leave trial false.
        lifetime = lifetimeId != null && (savedInstanceState ?: arguments)?.getBoolean(ARG_LIFETIME) == true
        trial = ids!!.size == 1 && (savedInstanceState ?: arguments)?.getBoolean(ARG_TRIAL) == true
        packages = ids!!.size == 1 && (savedInstanceState ?: arguments)?.getBoolean(ARG_PACKAGES) == true
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putStringArray(ARG_IDS, ids!!)
        outState.putString(ARG_LIFETIME_ID, lifetimeId)
        outState.putBoolean(ARG_LIFETIME, lifetime)
        outState.putBoolean(ARG_TRIAL, trial)
        outState.putBoolean(ARG_PACKAGES, packages)
    }

    /**
     * The layout is filled in later by onShowDialog, which receives the builder so it can update
     * its cancelable flag.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(requireContext(), R.style.AltimeterTheme_Dialog)
        return builder
            .setView(LayoutInflater.from(builder.context).inflate(R.layout.fragment_upgrade, null))
            .create().also {
                dialog = it
                it.setOnShowListener { dialog -> this.onShowDialog(builder, dialog) }
                it.show()
            }
    }

    private fun onShowDialog(builder: AlertDialog.Builder, dialog: DialogInterface) {
        // Skips all work once the fragment is detached, since the update methods need a context
        // for strings, resources and analytics.
        if (isAdded && context != null) {
            AnalyticsLogger.getInstance(requireContext()).logEvent("upgrade_dialog_shown")

            val alert = dialog as AlertDialog
            val optionsPurchased = updateOptions()
            val lifetimePurchased = updateLifetimeButton()
            updateOptions()

            // solo is true when neither the option section nor the lifetime button reports
            // anything shown; only then is the separator visible.
            val solo = !optionsPurchased && !lifetimePurchased
            alert.findViewById<View>(R.id.separator)?.visibility = if (solo) View.VISIBLE else View.GONE

            val close = alert.findViewById<ImageButton>(R.id.close)
            if (close != null) {
                // The close button mirrors isCancelable, which onCreate sets to true.
                if (isCancelable) {
                    close.visibility = View.VISIBLE
                    close.setOnClickListener(::onCloseClick)
                } else {
                    close.visibility = View.GONE
                }
            }

            builder.setCancelable(isCancelable)
            // Cancelling logs its own event and notifies the activity but, unlike the close
            // button, does not call dismiss itself.
            alert.setOnCancelListener(::onCancelClick)
            adapter?.notifyDataSetChanged()
        }
    }

    private fun onCloseClick(view: View) {
        AnalyticsLogger.getInstance(requireContext()).logEvent("upgrade_dialog_closed")
        (activity as? DismissListener)?.onDismiss()
        dismiss()
    }

    private fun onCancelClick(dialog: DialogInterface) {
        AnalyticsLogger.getInstance(requireContext()).logEvent("upgrade_dialog_cancelled")
        (activity as? DismissListener)?.onDismiss()
    }

    /**
     * Dismisses before starting the flow for lifetimeId, which is non-null whenever this handler
     * is attached because the button is wired only when lifetime is true.
     */
    private fun onLifetimeClick(view: View) {
        AnalyticsLogger.getInstance(requireContext()).logEvent("upgrade_product_clicked")
        dismiss()
        with(settings) {
            launchPurchaseFlow(requireActivity(), lifetimeId!!)
        }
    }

    /**
     * Buys the offer at position 0 of the adapter that produced the single subscribe button.
     */
    private fun onSingleOptionClick(adapter: OptionAdapter, view: View) {
        adapter.purchase(0)
        dismiss()
    }

    /**
     * Starts the flow for the first id with the trial offer's token; ids has exactly one entry
     * here because trial is true only then.
     */
    private fun onTrialClick(trialOffer: ProductDetails.SubscriptionOfferDetails, view: View) {
        with(settings) {
            launchPurchaseFlow(requireActivity(), ids!!.first(), trialOffer.offerToken)
        }
        dismiss()
    }

    /**
     * Returns true only when the lifetime flag is set, details for lifetimeId are found and the
     * layout has the product button; the surrounding container follows the same show value.
     * Without one-time offer details, the button keeps the plain lifetime label instead of a
     * priced one.
     */
    private fun updateLifetimeButton(): Boolean {
        val lifetimeDetails = lifetimeId?.let { settings.getProductBySku(it) }
        val show = lifetime && lifetimeDetails != null

        dialog.findViewById<View>(R.id.details_lifetime)?.visibility = if (show) View.VISIBLE else View.GONE

        return dialog.findViewById<Button>(R.id.details_lifetime_product)?.let { button ->
            if (show) {
                button.text = getString(R.string.purchase_lifetime)
                lifetimeDetails!!.oneTimePurchaseOfferDetails?.let {
                    button.text = getString(R.string.purchase_lifetime_product, it.formattedPrice)
                }
                button.setOnClickListener(::onLifetimeClick)
            }
            button.visibility = if (show) View.VISIBLE else View.GONE
            show
        } ?: run {
            false
        }
    }

    /**
     * Lays out the subscription part and returns true when a trial button is shown or the chosen
     * adapter has at least one item. Example: one id with three non-trial offers and no trial
     * gives a three-item grid, returns true and shows the cheap line; one id with a single offer
     * and no trial gives the subscribe button instead.
     */
    private fun updateOptions(): Boolean {
        var showTrial = false
        // A trial is offered only when the trial flag is set, the trial_or_single button exists,
        // and the product for the first id is a subscription with an offer tagged "trial".
        val trialOffer: ProductDetails.SubscriptionOfferDetails? = if (trial) dialog.findViewById<Button>(R.id.trial_or_single)?.let { button ->
            val trialOffer = with(settings) {
                getProductBySku(ids!!.first())
            }?.let {
                if (it.productType == BillingClient.ProductType.SUBS) {
                    it.subscriptionOfferDetails?.find { it.offerTags.contains("trial") }
                } else {
                    null
                }
            }

            if (trialOffer != null) {
                button.visibility = View.VISIBLE
                button.setOnClickListener { onTrialClick(trialOffer, it) }
                // The trial label uses the billing period of the offer's first pricing phase,
                // parsed by Joda from ISO 8601 text such as "P1M".
                val pricingPhases = trialOffer.pricingPhases?.pricingPhaseList!!.first()
                button.text = getString(
                    R.string.subscribe_trial,
                    formatter.format(Period.parse(pricingPhases?.billingPeriod))
                )

                showTrial = true
                trialOffer
            } else {
                button.visibility = View.GONE
                null
            }
        } else {
            null
        }

        // One id lists that product's subscription offers; several ids list one offer per product.
        val optionAdapter = if (ids!!.size == 1) SubscriptionOptionAdapter(ids!!.first()) else ProductOptionAdapter()

        val purchased = showTrial || optionAdapter.itemCount > 0

        // More than one item goes into a grid; exactly one item without a trial gets a dedicated
        // button; a single item alongside a trial, or no items, shows neither.
        if (optionAdapter.itemCount > 1) {
            adapter = optionAdapter

            dialog.findViewById<RecyclerView>(R.id.options)?.let { recycler ->
                recycler.visibility = View.VISIBLE
                recycler.layoutManager = GridLayoutManager(requireContext(), 3)
                recycler.adapter = optionAdapter
                recycler.addItemDecoration(object : RecyclerView.ItemDecoration() {
                    private val spacing = resources.getDimensionPixelSize(R.dimen.upgrade_option_spacing)
                    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
                        // column within the 3-column grid
                        val index = parent.getChildAdapterPosition(view) % 3
                        // Column 0 gets only right spacing, column 1 both sides, column 2 only
                        // left, so the gap between neighbouring cells is twice the dimension.
                        if (index < 2) {
                            outRect.right = spacing
                        }
                        if (index > 0) {
                            outRect.left = spacing
                        }
                    }
                })
            }
        } else if (optionAdapter.itemCount == 1 && trialOffer == null) {
            dialog.findViewById<Button>(R.id.subscribe_option)?.let { button ->
                button.visibility = View.VISIBLE

                // Expects at least one offer not tagged "custom"; the button shows that offer's
                // first-phase price and its formatted period, with any leading "1 " removed from
                // the period text.
                val option = optionAdapter.getItems().first { !it.offerTags.contains("custom") }
                val pricingPhases = option.pricingPhases?.pricingPhaseList!!.first()
                button.text = getString(
                    R.string.subscribe,
                    pricingPhases.formattedPrice,
                    formatter.format(Period.parse(pricingPhases.billingPeriod)).removePrefix("1 ")
                )

                button.setOnClickListener { onSingleOptionClick(optionAdapter, it) }
            }
        }

        dialog.findViewById<TextView>(R.id.cheap)?.let { cheaper ->
            if (trialOffer == null && (optionAdapter.itemCount <= 1 || ids!!.size != 1)) {
                cheaper.visibility = View.GONE
            } else {
                val option = optionAdapter.getItems().first { !it.offerTags.contains("custom") }
                val pricingPhases = option.pricingPhases?.pricingPhaseList!!.first()
                cheaper.text = getString(
                    R.string.subscribe_cheap,
                    pricingPhases.formattedPrice,
                    formatter.format(Period.parse(pricingPhases.billingPeriod)).removePrefix("1 ")
                )
                cheaper.visibility = View.VISIBLE
            }
        }
        // The "or" divider appears only between a trial button and a grid of options.
        dialog.findViewById<View>(R.id.or)?.visibility = if (trialOffer != null && optionAdapter.itemCount > 1) View.VISIBLE else View.GONE
        dialog.findViewById<View>(R.id.options_separator)?.visibility = if (purchased) View.VISIBLE else View.GONE
        return purchased
    }

    /**
     * Row view for the option grid; a click buys the offer at the row's adapter position and
     * closes the dialog.
     */
    inner class OptionViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.title)
        val price: TextView = view.findViewById(R.id.price)
        val icon: ImageView = view.findViewById(R.id.icon)
        init {
            view.setOnClickListener {
                onItemClick(this, it)
            }
        }
        private fun onItemClick(holder: OptionViewHolder, view: View) {
            (adapter as OptionAdapter).purchase(holder.adapterPosition)
            dismiss()
        }

    }

    /**
     * Shared base for the two option lists: getItems supplies the offers, getItemCount follows its
     * size, and purchase maps a row position to a purchase call.
     */
    private abstract inner class OptionAdapter : RecyclerView.Adapter<OptionViewHolder>() {

        abstract fun getItems(): List<ProductDetails.SubscriptionOfferDetails>

        abstract fun purchase(position: Int)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OptionViewHolder {
            return OptionViewHolder(
                LayoutInflater.from(requireContext()).inflate(R.layout.item_option, parent, false)
            )
        }

        override fun getItemCount() = getItems().size
    }

    /**
     * One row per id whose product has an offer not tagged "custom"; ids without details or
     * without such an offer add no row.
     */
    private inner class ProductOptionAdapter : OptionAdapter() {

        override fun purchase(position: Int) {
            with(settings) {
                launchPurchaseFlow(requireActivity(), ids!![position], products[position].offerToken)
            }
        }

        /**
         * Built lazily on first use and then fixed for this adapter; updateOptions creates a new
         * adapter on each call, so the lookups run again there.
         */
        private val products by lazy {
            ids!!.fold(ArrayList<ProductDetails.SubscriptionOfferDetails>()) { acc, id ->
                with(settings) {
                    getProductBySku(id)
                }?.subscriptionOfferDetails
                    ?.firstOrNull { !it.offerTags.contains("custom") }
                    ?.let {
                        acc.add(it)
                    }
                acc
            }
        }

        override fun getItems() = products

        /**
         * The title shows the first phase's price and the secondary text the full formatted
         * billing period, with a package icon.
         */
        private fun bindItem(holder: OptionViewHolder, position: Int) {
            val pricingPhases = products[position].pricingPhases?.pricingPhaseList!!.first()
            holder.title.text = pricingPhases.formattedPrice
            holder.icon.setImageResource(R.drawable.ic_package)
            holder.price.text = formatter.format(Period.parse(pricingPhases.billingPeriod))
        }

        override fun onBindViewHolder(holder: OptionViewHolder, position: Int) {
            bindItem(holder, position)
        }

    }

    /**
     * Lists the offers of the single product sku, each row bought with that sku and the row's
     * offer token.
     */
    private inner class SubscriptionOptionAdapter(val sku: String) : OptionAdapter() {

        override fun purchase(position: Int) {
            with(settings) {
                launchPurchaseFlow(requireActivity(), sku, subscriptions[position].offerToken)
            }
        }

        /**
         * Drops offers tagged "trial", which have their own button, and keeps offers tagged
         * "custom" only when packages is true; a product without details gives an empty list.
         */
        private val subscriptions by lazy {
            with(settings) {
                getProductBySku(sku)?.subscriptionOfferDetails ?: listOf()
            }.filter { !it.offerTags.contains("trial") && (packages || !it.offerTags.contains("custom")) }
        }

        override fun getItems() = subscriptions

        /**
         * Same layout as product rows, but with a subscription icon.
         */
        private fun bindItem(holder: OptionViewHolder, position: Int) {
            val pricingPhases = subscriptions[position].pricingPhases?.pricingPhaseList!!.first()
            holder.title.text = pricingPhases.formattedPrice
            holder.icon.setImageResource(R.drawable.ic_subscription)
            holder.price.text = formatter.format(Period.parse(pricingPhases.billingPeriod))
        }

        override fun onBindViewHolder(holder: OptionViewHolder, position: Int) {
            bindItem(holder, position)
        }

    }

    /**
     * Keys shared by the arguments bundle and the saved-state bundle.
     */
    companion object Factory {
        private const val ARG_IDS = "id"
        private const val ARG_LIFETIME_ID = "lifetimeId"
        private const val ARG_LIFETIME = "lifetime"
        private const val ARG_TRIAL = "trial"
        private const val ARG_PACKAGES = "packages"

        /**
         * Converts each JSON element with toString and stores flags already narrowed: lifetime
         * needs a lifetime id, trial and packages need exactly one id. Example: two ids with trial
         * true store trial as false.
         */
        fun newInstance(
            ids: JSONArray,
            lifetimeId: String?,
            lifetime: Boolean,
            trial: Boolean,
            packages: Boolean
        ): DialogFragment = UpgradeDialogFragment().apply {
            val skuList = List(ids.length()) { ids[it].toString() }
            arguments = Bundle().apply {
                putStringArray(ARG_IDS, skuList.toTypedArray())
                putString(ARG_LIFETIME_ID, lifetimeId)
                putBoolean(ARG_LIFETIME, lifetimeId != null && lifetime)
                putBoolean(ARG_TRIAL, skuList.size == 1 && trial) // hide for product packages
                putBoolean(ARG_PACKAGES, skuList.size == 1 && packages)
            }
        }
    }
}
