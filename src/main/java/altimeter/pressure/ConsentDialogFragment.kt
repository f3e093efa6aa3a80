/*
 * Shows a consent dialog that can't be cancelled and stores the user's answer in default shared
 * preferences, where the companion's isShown and isRejected read it back. Once the dialog is
 * shown, a listener logs an analytics event and wires the views. The privacy button and links in
 * the main text open URLs, an optional reject text stores a rejection, and the accept button
 * stores acceptance. Link taps go through SpanClickMovementMethod, which follows a pressed URLSpan
 * across touch events and calls back only on release.
 */
package altimeter.pressure

import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import android.text.Layout
import android.text.Selection
import android.text.Spannable
import android.text.method.LinkMovementMethod
import android.text.style.URLSpan
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.preference.PreferenceManager
import app.debug.AnalyticsLogger
import fr.brirorio.altimeter.R
import android.content.Context

class ConsentDialogFragment : DialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With cancel disabled, back presses and outside taps leave the dialog open, so the user
        // must accept or, when it is shown, use the reject link.
        isCancelable = false
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder: AlertDialog.Builder =
            AlertDialog.Builder(requireContext(), R.style.AltimeterTheme_Dialog_Consent)
        val dialog: AlertDialog = builder.setView(layoutInflater.inflate(R.layout.dialog_consent, null))
            .create()
        // Views are looked up in the show listener, once the dialog's content is in place; the
        // isAdded and context check skips the wiring for a detached fragment, where requireContext
        // would throw.
        dialog.setOnShowListener(DialogInterface.OnShowListener { di ->
            if (isAdded && context != null) {
                AnalyticsLogger.getInstance(requireContext())
                    .logEvent("consent_dialog_shown")
                (di as AlertDialog).run {
                    findViewById<Button>(R.id.consent_privacy)?.setOnClickListener {
                        openPrivacyPolicy()
                    }
                    findViewById<TextView>(android.R.id.text1)?.movementMethod =
                        SpanClickMovementMethod(OpenUrlListener(this@ConsentDialogFragment))
                    findViewById<TextView>(R.id.consent_reject)?.run {
                        // The reject link appears only when the consent_show_reject resource is
                        // true; otherwise the view is gone and accepting is the only way out.
                        if (this@ConsentDialogFragment.resources.getBoolean(R.bool.consent_show_reject)) {
                            visibility = View.VISIBLE
                            movementMethod =
                                SpanClickMovementMethod(RejectUrlListener(this@ConsentDialogFragment))
                        } else {
                            visibility = View.GONE
                        }
                    }
                    findViewById<Button>(R.id.consent_accept)?.setOnClickListener {
                        acceptConsent()
                    }
                    builder.setCancelable(false)
                }
            }
        })
        dialog.show()
        return dialog
    }

    private fun openPrivacyPolicy() {
        startActivity(
            Intent(
                "android.intent.action.VIEW", Uri.parse(
                    getString(R.string.privacy_policy_url)
                )
            )
        )
    }

    /**
     * Writes shown=true and rejected=false in one apply, so a later acceptance clears an earlier
     * rejection.
     */
    private fun acceptConsent() {
        val preferences: SharedPreferences =
            PreferenceManager.getDefaultSharedPreferences(requireContext())
        preferences.edit().run {
            putBoolean("LevelConsentActivity.SHOWN", true)
            putBoolean("ConsentDialogFragment.REJECTED", false)
            apply()
        }
        dismiss()
    }

    private class OpenUrlListener(val fragment: ConsentDialogFragment) :
        SpanClickMovementMethod.UrlClickCallback {
        override fun onUrlClick(url: String): Boolean {
            val browserIntent = Intent("android.intent.action.VIEW", Uri.parse(url))
            fragment.startActivity(browserIntent)
            return true
        }
    }

    /**
     * The url argument is ignored, so any link in the reject text acts as rejection: the same
     * shown key is set, with rejected=true, before dismissing.
     */
    private class RejectUrlListener(val fragment: ConsentDialogFragment) :
        SpanClickMovementMethod.UrlClickCallback {
        override fun onUrlClick(url: String): Boolean {
            val preferences: SharedPreferences =
                PreferenceManager.getDefaultSharedPreferences(fragment.requireContext())
            preferences.edit().run {
                putBoolean("LevelConsentActivity.SHOWN", true)
                putBoolean("ConsentDialogFragment.REJECTED", true)
                apply()
            }
            fragment.dismiss()
            return true
        }
    }

    /**
     * A tap reaches the listener only when the finger goes down on a span and lifts without first
     * moving onto another span or off all spans.
     */
    private class SpanClickMovementMethod(private val listener: UrlClickCallback?) :
        LinkMovementMethod() {
        var pressedSpan: URLSpan? = null

        private fun findClickedSpan(
            view: TextView,
            spannable: Spannable,
            event: MotionEvent
        ): URLSpan? {
            // Turns view coordinates into text-layout coordinates: x=50 with 16 px total left
            // padding and no scroll gives 34.
            val x = event.x.toInt() - view.totalPaddingLeft + view.scrollX
            val y = event.y.toInt() - view.totalPaddingTop + view.scrollY
            if ((x < 0 || x > view.width) || y < 0 || y > view.height) {
                return null
            }
            val layout: Layout = view.layout
            // Takes the line at the touch's height, then the character offset nearest x on that
            // line; the first URLSpan covering that offset is returned.
            val index: Int = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x.toFloat())
            return spannable.getSpans(index, index, URLSpan::class.java)
                .takeIf { spans: Array<URLSpan> ->
                    spans.isNotEmpty() && isOffsetInSpan(
                        index,
                        spannable,
                        spans.first()
                    )
                }?.let { spans ->
                    spans.first()
                }
        }

        private fun isOffsetInSpan(offset: Int, spannable: Spannable, span: Any): Boolean {
            return offset >= spannable.getSpanStart(span) && offset <= spannable.getSpanEnd(span)
        }


        /**
         * Returns true for every event without calling the superclass, so this method alone
         * handles the TextView's touches.
         */
        override fun onTouchEvent(
            view: TextView,
            spannable: Spannable,
            event: MotionEvent
        ): Boolean {
            if (event.action == MotionEvent.ACTION_DOWN) {
                pressedSpan = findClickedSpan(view, spannable, event)
                pressedSpan?.let { span ->
                    Selection.setSelection(spannable, spannable.getSpanStart(span), spannable.getSpanEnd(span))
                }
            } else if (event.action == MotionEvent.ACTION_MOVE) {
                val span = findClickedSpan(view, spannable, event)
                // Moving off the pressed span cancels the press and removes the highlight set on
                // ACTION_DOWN; moving within the same span keeps it.
                if (pressedSpan != null && span != pressedSpan) {
                    pressedSpan = null
                    Selection.removeSelection(spannable)
                }
            } else if (event.action == MotionEvent.ACTION_UP) {
                // The callback gets the URL of the span pressed on ACTION_DOWN, and its Boolean
                // result is not used.
                pressedSpan?.let { span -> listener?.onUrlClick(span.url) }
                pressedSpan = null
                Selection.removeSelection(spannable)
            }
            return true
        }

        interface UrlClickCallback {
            fun onUrlClick(url: String): Boolean
        }
    }

    companion object {
        /**
         * Reads the key that both answers in this class set to true; false when it was never
         * stored.
         */
        fun isShown(context: Context): Boolean {
            return PreferenceManager.getDefaultSharedPreferences(context)
                .getBoolean("LevelConsentActivity.SHOWN", false)
        }

        /**
         * Reads the flag that the reject link sets to true and acceptance sets to false; false
         * when unset.
         */
        fun isRejected(context: Context): Boolean {
            return PreferenceManager.getDefaultSharedPreferences(context).getBoolean("ConsentDialogFragment.REJECTED", false)
        }
    }
}
