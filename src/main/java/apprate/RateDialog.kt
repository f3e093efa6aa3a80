package apprate

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.RatingBar
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import fr.brirorio.altimeter.R

/**
 * Asks for a star rating: a rating at the stars threshold or above opens the store, a lower one
 * opens the feedback dialog.
 */
class RateDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val allowLater = requireArguments().getBoolean(ARG_LATER)
        val allowOptOut = requireArguments().getBoolean(ARG_OPT_OUT)
        val view = layoutInflater.inflate(LayoutIds.layoutRateDialog, null)
        view.findViewById<RatingBar>(R.id.ard_rating).setOnRatingBarChangeListener { _, rating, fromUser ->
            if (fromUser) {
                if (rating >= RateConfig.INSTANCE.starsThreshold) {
                    RatePrompter.INSTANCE.rateOnStore(this, rating.toInt(), false)
                } else {
                    RatePrompter.INSTANCE.showFeedbackDialog(requireActivity(), allowLater, allowOptOut)
                }
            }
        }
        view.findViewById<View>(R.id.ard_later).apply {
            visibility = if (allowLater) View.VISIBLE else View.GONE
            setOnClickListener { RatePrompter.INSTANCE.dismissLater(this@RateDialog, false) }
        }
        view.findViewById<View>(R.id.ard_never).apply {
            visibility = if (allowOptOut) View.VISIBLE else View.GONE
            setOnClickListener { RatePrompter.INSTANCE.optOutAndClose(this@RateDialog, false) }
        }
        return AlertDialog.Builder(requireContext()).setView(view).create()
    }

    companion object {
        private const val ARG_LATER = "allowLater"
        private const val ARG_OPT_OUT = "allowOptOut"

        fun newInstance(allowLater: Boolean, allowOptOut: Boolean): DialogFragment = RateDialog().apply {
            arguments = Bundle().apply {
                putBoolean(ARG_LATER, allowLater)
                putBoolean(ARG_OPT_OUT, allowOptOut)
            }
        }
    }
}
