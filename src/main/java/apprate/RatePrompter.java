/*
 * Decides when to show an app-rating dialog and handles the user's answers. State lives in a
 * private SharedPreferences file and in static fields shared across the process. init runs once
 * per process: it records the install date, bumps the stored launch count, loads the opt-out flag
 * and ask-later date, and may show the dialog. shouldShowRate applies the RateConfig rules, and
 * tryShowRateDialog sets dialogShown when they pass, so init and showIfNeeded stop trying. The
 * dialog callbacks rateOnStore, dismissLater and optOutAndClose persist the user's choice, and
 * sendFeedback posts a JSON report with Volley.
 */
package apprate;

import market.AppStoreLauncher;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.android.volley.Request;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.JsonObject;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public final class RatePrompter {

    public static final RatePrompter INSTANCE = new RatePrompter();

    /**
     * Sent as a "meta" string with feedback, and only when it has at least one entry.
     */
    public static final JsonObject metaData = new JsonObject();
    /**
     * Set by tryShowRateDialog once the rules pass; init and showIfNeeded skip the dialog while it
     * is true.
     */
    public static boolean dialogShown;

    /**
     * Makes init read preferences and count the launch only once per process.
     */
    public static boolean initialized;
    public static boolean optedOut;
    public static Date installDate = new Date();
    public static Date askLaterDate = new Date();
    /**
     * Counts the launches stored before the current one, so the first launch ever gives 0 and the
     * second gives 1.
     */
    public static int launchCount;
    /**
     * Loaded from "ard_shown_count" in init; setShownCount changes only this field, not the stored
     * value.
     */
    public static int shownCount;

    /**
     * Opens the store page, then opts out so shouldShowRate returns false from then on; if there
     * is no attached activity or it is finishing, nothing happens, not even the opt-out.
     */
    public void rateOnStore(final DialogFragment dialog, final Integer rating, final boolean dismiss) {
        final FragmentActivity activity = dialog.getActivity();
        if (activity != null && !activity.isFinishing()) {
            AppStoreLauncher.launch(activity, activity.getPackageName());

            // opt out
            RatePrompter.INSTANCE.setOptOut(activity, true);

            // dismiss the dialog
            dialog.dismiss();

            if (dismiss) {
                // finish activity since the action is done
                activity.finish();
            }
        }
    }

    public void dismissLater(final DialogFragment dialog, final boolean dismiss) {
        final Activity context = dialog.getActivity();
        if (context != null && !context.isFinishing()) {
            RatePrompter.INSTANCE.clearPrefs(context);
            // Once the install date and launch count are removed, the next process's init stores
            // the install date again and counts launches from 0; the stored ask-later time makes
            // the day rule wait daysBeforeRate from this moment.
            RatePrompter.INSTANCE.setAskLaterDate(context);
            dialog.dismiss();
            if (dismiss) {
                // finish activity since the action is done
                context.finish();
            }
        }
    }

    public void optOutAndClose(final DialogFragment dialog, final boolean dismiss) {
        final Activity context = dialog.getActivity();
        if (context != null && !context.isFinishing()) {
            // Persists the opt-out, so every later shouldShowRate call returns false until
            // setOptOut is called with false.
            RatePrompter.INSTANCE.setOptOut(context, true);
            dialog.dismiss();
            if (dismiss) {
                // finish activity since the action is done
                context.finish();
            }
        }
    }

    /**
     * The counters and dates that shouldShowRate reads are loaded here, so this must run first;
     * later calls in the same process return at once.
     */
    public void init(FragmentActivity activity) {
        if (!initialized) {
            initialized = true;
            final SharedPreferences preferences = activity.getSharedPreferences("fr.brirorio.appratedialog", Context.MODE_PRIVATE);
            final SharedPreferences.Editor editor = preferences.edit();
            // get install date on first launch
            if (preferences.getLong("ard_install_date", 0) == 0) {
                // Writes into the same editor, so the apply below stores the date together with
                // the incremented launch count.
                storeInstallDate(activity, editor);
            }

            // *** show count ***
            shownCount = preferences.getInt("ard_shown_count", 0);

            // *** launch times ***
            int launchTimes = preferences.getInt("ard_launch_times", 0);
            // increment stored launch times
            editor.putInt("ard_launch_times", launchTimes + 1);

            // apply updates the in-memory preferences immediately, so on a first launch the
            // install date read back next holds the value just stored rather than 0.
            editor.apply();

            // *** install date ***
            installDate = new Date(preferences.getLong("ard_install_date", 0));
            // launch times as read before this launch
            launchCount = launchTimes;

            optedOut = preferences.getBoolean("ard_opt_out", false);

            askLaterDate = new Date(preferences.getLong("ard_ask_later_date", System.currentTimeMillis())); // Ask later, default to now

            if (!dialogShown && RateConfig.INSTANCE.isFeedbackEnabled()) {
                // Both force and allowLater are false here, so the automatic prompt appears only
                // when a threshold rule in shouldShowRate passes.
                tryShowRateDialog(activity, false, false, true);
            }
        }
    }

    // Number of times the rate dialog has been shown to the user
    public int getShownCount() {
        return shownCount;
    }

    /**
     * Only the in-memory count changes; init reloads the stored value in the next process.
     */
    public void setShownCount(int count) {
        RatePrompter.shownCount = count;
    }

    public void sendFeedback(final Activity context, final String feedback) {
        // With no feedback URL configured, the call returns without sending or reporting anything.
        if (RateConfig.INSTANCE.getFeedbackUrl() == null) {
            return;
        }

        // Add fields to body
        final Map body = new HashMap();
        body.put("feedback", feedback);
        body.put("app", context.getPackageName());

        // add phone info
        body.put("phoneManufacturer", Build.MANUFACTURER);
        body.put("phoneModel", Build.MODEL);
        // The API level is sent as an integer, not as a release name.
        body.put("osVersion", Build.VERSION.SDK_INT);

        // add app info
        try {
            // If the package cannot be found, appVersion is left out of the body.
            final PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            if (packageInfo != null) {
                body.put("appVersion", packageInfo.versionName);
            }
        } catch (PackageManager.NameNotFoundException e) {
            // Nothing to do...
        }

        // Add global meta data to the body
        if (metaData.size() > 0) {
            body.put("meta", metaData.toString());
        }

        // The map becomes the JSON body of a POST, and Volley delivers the response or the error
        // to the two callbacks.
        final JsonObjectRequest request = new JsonObjectRequest(Request.Method.POST,
            RateConfig.INSTANCE.getFeedbackUrl(),
            new JSONObject(body),
            response -> onFeedbackSent(response),
            error -> onFeedbackError(error));

        // A new request queue is created on every call.
        Volley.newRequestQueue(context).add(request);
    }

    // Events
    public void onEvent(RateEvent event) {
    }

    public static void dispatchEventDefaults(RatePrompter ratePrompter, RateEvent event, int i, Object obj) {
        // Bit value 1 in i replaces event with null before dispatching; obj is not read.
        if ((i & 1) != 0) {
            event = null;
        }
        ratePrompter.dispatchEvent(event);
    }

    public void dispatchEvent(RateEvent event) {
        onEvent(event);
    }

    /**
     * Show dialog whether user wants to rate.
     *
     * @param activity      The activity on which to show a dialog.
     * @return True if rate dialog was show - false otherwise.
     */
    public boolean showIfNeeded(final FragmentActivity activity) {
        if (!dialogShown && RateConfig.INSTANCE.isPromptEnabled()) {
            // ratingPromptEnabled is passed as force and askLaterEnabled as allowLater, and
            // opt-out is always offered.
            return tryShowRateDialog(activity, RateConfig.INSTANCE.isRatingPromptEnabled(), RateConfig.INSTANCE.isAskLaterEnabled(), true);
        }
        return false;
    }

    /**
     * Bits 2 and 4 of i reset allowLater and allowOptOut to false. obj is not used.
     */
    public static void showFeedbackDialogDefaults(RatePrompter ratePrompter, FragmentActivity fragmentActivity, boolean allowLater, boolean allowOptOut, int i, Object obj) {
        if ((i & 2) != 0) {
            allowLater = false;
        }
        if ((i & 4) != 0) {
            allowOptOut = false;
        }
        ratePrompter.showFeedbackDialog(fragmentActivity, allowLater, allowOptOut);
    }

    public void showFeedbackDialog(final FragmentActivity activity, final boolean allowLater, final boolean allowOptOut) {
        if (!activity.isFinishing()) {
            // An existing feedback fragment stops a second one from being added.
            if (activity.getSupportFragmentManager().findFragmentByTag("ard_dialog_feedback") == null) {

                // Close rate dialog if it is visible
                final Fragment rateDialog = activity.getSupportFragmentManager().findFragmentByTag("ard_dialog_rate");
                if (rateDialog != null) {
                    // The rate dialog is removed first so that the two dialogs are not shown
                    // together.
                    activity.getSupportFragmentManager().beginTransaction().remove(rateDialog).commit();
                }

                FeedbackDialog.Companion.newInstance(allowLater, allowOptOut)
                    .show(activity.getSupportFragmentManager(), "ard_dialog_feedback");
            }
        }
    }

    /**
     * Show dialog whether user wants to rate.
     *
     * @param activity The activity on which to show a dialog.
     */
    public void showRateDialog(final FragmentActivity activity, final boolean allowLater, final boolean allowOptOut) {
        if (!activity.isFinishing()) {
            // Check if the dialog is visible
            if (activity.getSupportFragmentManager().findFragmentByTag("ard_dialog_rate") == null) {
                // The tag lookup keeps a second rate dialog from stacking on one that was already
                // added.
                RateDialog.Companion.newInstance(allowLater, allowOptOut)
                    .show(activity.getSupportFragmentManager(), "ard_dialog_rate");
            }
        }
    }

    /**
     * Rules run in order and the first match decides: opt-out blocks everything, then force
     * applies while nothing has been shown, then store rating from the second launch, then the
     * launch threshold, then the day threshold.
     */
    public boolean shouldShowRate(boolean force) {
        // If opted out, never show again
        if (optedOut) {
            return false;
        }

        // If forced, show anyways
        if (force && RatePrompter.INSTANCE.getShownCount() == 0) {
            return true;
        }

        // If store rating is enabled, show after the first launch
        if (RateConfig.INSTANCE.isStoreRatingEnabled() && launchCount >= 1 && getShownCount() == 0) {
            // Example: with storeRatingEnabled true, the second launch has launchCount 1 and
            // shownCount 0, so the dialog is allowed.
            return true;
        }

        // If launch threshold reached return true.
        if (launchCount >= RateConfig.INSTANCE.getLaunchesThreshold()) {
            // With the default threshold of 10, the eleventh launch has launchCount 10 and passes.
            return true;
        }

        // If days threshold reached since install and since "later" return true.
        long thresholdMillis = RateConfig.INSTANCE.getDaysBeforeRate() * 24 * 60 * 60 * 1000L;

        // For 7 days the threshold is 7 * 86,400 * 1000 = 604,800,000 ms. Both the time since
        // install and the time since the ask-later date must reach it; with no stored ask-later
        // date, that date is the time init ran.
        if ((new Date().getTime() - installDate.getTime()) >= thresholdMillis
            && (new Date().getTime() - askLaterDate.getTime()) >= thresholdMillis) {
            return true;
        }

        return false;
    }

    public boolean tryShowRateDialog(final FragmentActivity activity, boolean force, boolean allowLater, boolean allowOptOut) {
        if (shouldShowRate(force)) {
            showRateDialog(activity, allowLater, allowOptOut);
            // Set whenever the rules pass, which stops init and showIfNeeded from trying again in
            // this process.
            dialogShown = true;
            return true;
        }
        return false;
    }

    public void clearPrefs(final Context context) {
        final SharedPreferences prefs = context.getSharedPreferences("fr.brirorio.appratedialog", Context.MODE_PRIVATE);
        // The opt-out flag and the ask-later date are kept.
        prefs.edit()
            .remove("ard_install_date")
            .remove("ard_launch_times")
            .apply();
    }

    public void setAskLaterDate(final Context context) {
        final SharedPreferences prefs = context.getSharedPreferences("fr.brirorio.appratedialog", Context.MODE_PRIVATE);
        // Only the stored value changes; init refreshes askLaterDate from it in a later process.
        prefs.edit().putLong("ard_ask_later_date", System.currentTimeMillis()).apply();
    }


    public void setOptOut(final Context context, boolean optOut) {
        final SharedPreferences preferences = context.getSharedPreferences("fr.brirorio.appratedialog", Context.MODE_PRIVATE);
        preferences.edit().putBoolean("ard_opt_out", optOut).apply();
        // The field is updated as well, because init, which loads it, runs only once per process.
        RatePrompter.optedOut = optOut;
    }

    /**
     * Prefers the package's first install time, so storing again after clearPrefs gives back the
     * original date; nothing is saved until the caller applies the editor.
     */
    public void storeInstallDate(final Context context, final SharedPreferences.Editor editor) {
        Date dateOfFirstLaunch = new Date();
        final PackageManager packageManager = context.getPackageManager();
        try {
            final PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            dateOfFirstLaunch = new Date(packageInfo.firstInstallTime);
        } catch (PackageManager.NameNotFoundException e) {
            // falls back to the current date
        }
        editor.putLong("ard_install_date", dateOfFirstLaunch.getTime());
    }

    public static final void onFeedbackSent(JSONObject input) {
    }

    public static final void onFeedbackError(VolleyError error) {
    }

}
