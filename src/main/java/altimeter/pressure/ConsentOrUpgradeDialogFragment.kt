/*
 * Shows a dialog that can't be cancelled and offers either an upgrade or closing, then passes the
 * choice on to the host activity. Once the dialog is shown, a listener logs an analytics event and
 * attaches handlers to the upgrade and close buttons. Each handler calls one method on the host
 * and then dismisses the dialog.
 */
package altimeter.pressure

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.widget.Button
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import app.debug.AnalyticsLogger
import fr.brirorio.altimeter.AltimeterApplication
import fr.brirorio.altimeter.R

/**
 * Both buttons hand control to the host activity. The host must be an
 * AltimeterApplication.AltimeterBaseActivity, or the cast throws ClassCastException.
 */
class ConsentOrUpgradeDialogFragment : DialogFragment() {
    /**
     * Assigned in onCreateDialog; reading it earlier throws.
     */
    private lateinit var dialog: AlertDialog
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back presses and outside taps don't close it, so one of the two buttons must be used.
        isCancelable = false
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = AlertDialog.Builder(requireContext(),
            R.style.AltimeterTheme_Dialog_Consent)
        dialog = builder.setView(layoutInflater.inflate(R.layout.dialog_consent_or_upgrade, null)).create()
        dialog.setOnShowListener(DialogInterface.OnShowListener { di ->
            if (isAdded && context != null) {
                AnalyticsLogger.getInstance(requireContext()).logEvent("consent_or_upgrade_dialog_shown")
                (di as AlertDialog).run {
                    findViewById<Button>(R.id.consent_upgrade)?.setOnClickListener { onUpgradeClick() }
                    findViewById<Button>(R.id.consent_close)?.setOnClickListener { onCloseClick() }
                    builder.setCancelable(false)
                }
            }
        })
        dialog.show()
        return dialog
    }

    private fun onUpgradeClick() {
        requireActivity().run {
            (this as AltimeterApplication.AltimeterBaseActivity).postUpgradeDialog()
        }
        dismiss()
    }

    /**
     * Closing calls initAds on the host instead of postUpgradeDialog.
     */
    private fun onCloseClick() {
        requireActivity().run {
            (this as AltimeterApplication.AltimeterBaseActivity).initAds()
        }
        dismiss()
    }
}
