package apprate

import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import fr.brirorio.altimeter.R

/**
 * Asks for written feedback and posts it; blank feedback is refused and the dialog stays open.
 */
class FeedbackDialog : DialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val allowLater = requireArguments().getBoolean(ARG_LATER)
        val view = layoutInflater.inflate(LayoutIds.layoutFeedbackDialog, null)
        val feedback = view.findViewById<EditText>(R.id.ard_feedback)
        view.findViewById<View>(R.id.ard_cancel).setOnClickListener {
            if (allowLater) RatePrompter.INSTANCE.dismissLater(this, false) else dismiss()
        }
        view.findViewById<View>(R.id.ard_send).setOnClickListener {
            val text = feedback.text.toString()
            if (text.isBlank()) {
                feedback.error = getString(R.string.ard_feedback_empty)
            } else {
                RatePrompter.INSTANCE.sendFeedback(requireActivity(), text)
                dismiss()
            }
        }
        return AlertDialog.Builder(requireContext()).setView(view).create()
    }

    companion object {
        private const val ARG_LATER = "allowLater"

        /** The feedback dialog offers no opt-out: [allowOptOut] is not used. */
        fun newInstance(allowLater: Boolean, allowOptOut: Boolean): DialogFragment = FeedbackDialog().apply {
            arguments = Bundle().apply {
                putBoolean(ARG_LATER, allowLater)
            }
        }
    }
}
