/*
 * Keeps a stored boolean consent flag in step with the UMP consent state and switches third-party
 * data SDKs on or off from it. At construction it listens to default shared preferences and, when
 * given the Application, to activity lifecycle: the first AltimeterBaseActivity created fetches
 * consent information, may show ConsentDialogFragment, and requests a consent update that leads on
 * to the UMP form. Changes to the IAB TCF strings or the notice's rejection key are folded into
 * fr.pixelprose.CONSENT, and a change to that key runs checkConsent, which enables or disables the
 * SDKs. Form errors register a one-shot network callback that retries the form.
 */
package fr.brirorio.altimeter

import altitude.AltitudeLauncher
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.os.Bundle
import androidx.core.content.edit
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.preference.PreferenceManager
import com.cuebiq.cuebiqsdk.CuebiqSDK
import com.zalrobex.weplansdk.WeplanSdk
import com.zalrobex.weplansdk.WeplanSdkCallback
import com.zalrobex.weplansdk.init.WeplanSdkException
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform
import com.umlaut.crowd.InsightCore
import common.AppScope
import common.LoggerFactoryBase
import config.remote.CommonRemoteConfig
import altimeter.pressure.ConsentDialogFragment
import fr.brirorio.altimeter.AltimeterApplication.AltimeterBaseActivity
import io.huq.sourcekit.HISourceKit
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.debug.AnalyticsLogger
import app.debug.CrashLogger

/**
 * Only an Application context installs the lifecycle hooks; any other context gets just the
 * preference listener.
 */
class ConsentHelper(private val context: Context) : SharedPreferences.OnSharedPreferenceChangeListener {

    companion object : LoggerFactoryBase<Context, ConsentHelper>({ application ->
        ConsentHelper(application)
    })

    /**
     * Null until the first AltimeterBaseActivity is created; requestConsentForm uses it with !!
     * and throws if called before then.
     */
    private var consentInfo: ConsentInformation? = null
    /**
     * Set once a consent update succeeds; until then a stopped ConsentDialogFragment does not lead
     * on to the UMP form.
     */
    private var consentSubmitted = false

    init {
        PreferenceManager.getDefaultSharedPreferences(context).registerOnSharedPreferenceChangeListener(this)
        if (context is Application) {
            // When the app's own notice dialog stops after the consent update has arrived, the UMP
            // form is shown next, so the form always follows the notice.
            val fragmentLifecycleCallbacks = object : FragmentManager.FragmentLifecycleCallbacks() {
                override fun onFragmentStopped(f: FragmentManager, fragment: Fragment) {
                    val activity = fragment.activity
                    if (consentSubmitted && activity is AltimeterBaseActivity && fragment is ConsentDialogFragment) {
                        showConsentFormIfRequired(activity)
                    }
                }
            }
            val callback = object : Application.ActivityLifecycleCallbacks {

                override fun onActivityResumed(activity: Activity) = Unit

                override fun onActivityPaused(activity: Activity) = Unit

                override fun onActivityStopped(activity: Activity) = Unit

                override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) = Unit

                // Drops the fragment callback so it does not stay registered on a destroyed
                // activity's fragment manager.
                override fun onActivityDestroyed(activity: Activity) {
                    if (activity is AltimeterBaseActivity) {
                        activity.supportFragmentManager.unregisterFragmentLifecycleCallbacks(fragmentLifecycleCallbacks)
                    }
                }

                override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
                    // The null check limits this to one activity, because setConsentInfo fills
                    // consentInfo right away.
                    if (activity is AltimeterBaseActivity && consentInfo == null) {
                        setConsentInfo(UserMessagingPlatform.getConsentInformation(context))
                        // The fragment callback is registered before show() so the dialog's stop
                        // is seen; the consent update below is requested whether or not the dialog
                        // was shown.
                        if (!ConsentDialogFragment.isShown(context)) {
                            // consent is needed
                            activity.supportFragmentManager.registerFragmentLifecycleCallbacks(fragmentLifecycleCallbacks, false)
                            ConsentDialogFragment().show(activity.supportFragmentManager, "ConsentDialogFragment")
                        }
                        requestConsentForm(activity)
                    }
                }
                // Calls initAdsIfConsented on every start, so a consent change made elsewhere is
                // picked up when an activity comes back.
                override fun onActivityStarted(activity: Activity) {
                    if (activity is AltimeterBaseActivity) {
                        activity.initAdsIfConsented()
                    }
                }
            }
            context.registerActivityLifecycleCallbacks(callback)
        }
    }

    /**
     * On success marks consent submitted and goes on to the form; on failure hands the FormError
     * to onConsentFormResult.
     */
    fun requestConsentForm(activity: AltimeterBaseActivity) {
        getConsentInfo()!!.requestConsentInfoUpdate(
                activity,
                ConsentRequestParameters.Builder()
                        .setTagForUnderAgeOfConsent(false)
                        .build(),
                {
                    consentSubmitted = true
                    activity.initAdsIfConsented()
                    showConsentFormIfRequired(activity)
                },
                { error -> onConsentFormResult(activity, error) })
        // Also called at once, so ads use whatever consent is already known without waiting for
        // the asynchronous update.
        activity.initAdsIfConsented()
    }

    fun getConsentInfo(): ConsentInformation? {
        return consentInfo
    }

    /**
     * False while consentInfo is unset; otherwise true only when UMP reports privacy options as
     * REQUIRED, which decides whether onSharedPreferenceChanged reads the IAB strings.
     */
    fun isConsentRequired(): Boolean {
        return consentInfo != null &&
                getConsentInfo()!!.privacyOptionsRequirementStatus == ConsentInformation.PrivacyOptionsRequirementStatus.REQUIRED
    }

    /**
     * The true default in getBoolean is never reached because contains() is checked first. With no
     * flag stored, it runs the preference handler as if the purpose consents had changed, which
     * may write the flag and so call back into checkConsent through the listener.
     */
    fun checkConsent() {
        CrashLogger.getInstance().logMessage("ConsentHelper : Checking consent...")
        val sp = PreferenceManager.getDefaultSharedPreferences(context)
        if (sp.contains("fr.pixelprose.CONSENT")) {
            if (sp.getBoolean("fr.pixelprose.CONSENT", true)) {
                enableExternalLibs()
            } else {
                disableExternalLibs()
            }
        } else {
            // trigger consent cook
            onSharedPreferenceChanged(sp, "IABTCF_PurposeConsents")
        }
    }

    fun setConsentInfo(consentInfo: ConsentInformation) {
        this.consentInfo = consentInfo
    }

    /**
     * Only error codes 2 and 4 schedule a retry; any other code is logged and dropped. Each call
     * registers a new callback, so several errors before a network appears queue several retries.
     */
    fun retryOnNetworkAvailable(activity: AltimeterBaseActivity, error: FormError, onNetworkAvailable: () -> Unit) {
        CrashLogger.getInstance().logMessage("ConsentHelper : FormError (${error.errorCode}: ${error.message})")
        when (error.errorCode) {
            2, 4 -> {
                // retry on network available
                context.getSystemService(Context.CONNECTIVITY_SERVICE)?.let {
                    val connectivityManager = it as ConnectivityManager
                    connectivityManager.registerNetworkCallback(
                            NetworkRequest.Builder()
                                    .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                                    .build(),
                            NetworkAvailableCallback(connectivityManager, activity, onNetworkAvailable)
                    )
                }
            }
        }
    }

    /**
     * Runs when the consent update fails; the retry goes to showConsentFormIfRequired rather than
     * repeating the update.
     */
    private fun onConsentFormResult(activity: AltimeterBaseActivity, error: FormError) {
        retryOnNetworkAvailable(activity, error) { showConsentFormIfRequired(activity) }
        // consent was not submitted yet : let's give it a second chance
        activity.initAdsIfConsented()
    }

    /**
     * Loads the UMP form only after the app's own notice has been shown; UMP shows it only if it
     * deems it required, then reports any error.
     */
    fun showConsentFormIfRequired(activity: AltimeterBaseActivity) {
        if (ConsentDialogFragment.isShown(activity)) {
            UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity) { error -> onConsentFormLoaded(activity, error) }
        }
    }

    /**
     * The ad check runs after both success and failure of the form.
     */
    private fun onConsentFormLoaded(activity: AltimeterBaseActivity, error: FormError?) {
        if (error != null) {
            retryOnNetworkAvailable(activity, error) { showConsentFormIfRequired(activity) }
        }
        activity.initAdsIfConsented()
    }

    fun recheckConsent() {
        checkConsent()
    }

    /**
     * A null key, or any key not listed, matches no branch and is ignored.
     */
    override fun onSharedPreferenceChanged(sp: SharedPreferences?, key: String?) {
        when (key) {
            "ConsentDialogFragment.REJECTED",
            "IABTCF_PurposeConsents",
            "IABTCF_SpecialFeaturesOptIns" -> {
                CrashLogger.getInstance().logMessage("ConsentHelper : IAB shared preference changed.")
                val preferences = PreferenceManager.getDefaultSharedPreferences(context)
                // When UMP requires privacy options, consent comes from the IAB strings; otherwise
                // only the notice's rejection key is acted on and IAB changes are ignored.
                if (isConsentRequired()) {
                    val purposeConsents = preferences.getString("IABTCF_PurposeConsents", null)
                    if (purposeConsents == null) {
                        CrashLogger.getInstance().logMessage("ConsentHelper : consent has not been collected yet.")
                        // wait for next notification
                        return
                    }
                    // Example: special features "1" and purposes "111111111" give featureConsent
                    // true and the character at index 8 is '1', so cmpConsent is true. A purpose
                    // string shorter than nine characters gives null from getOrNull and so false;
                    // a missing special-features key defaults to "0", also false.
                    val featureOption = preferences.getString("IABTCF_SpecialFeaturesOptIns", "0")
                    val featureConsent = featureOption?.firstOrNull() == '1'
                    val topicId = 8
                    val topicConsent = purposeConsents.getOrNull(topicId) == '1'
                    val cmpConsent = featureConsent && topicConsent
                    CrashLogger.getInstance().logMessage("ConsentHelper : updating consent to $cmpConsent.")
                    // Writing the flag fires this listener again with the consent key, which leads
                    // to checkConsent.
                    preferences.edit {
                        putBoolean("fr.pixelprose.CONSENT", cmpConsent)
                    }
                } else if (key == "ConsentDialogFragment.REJECTED") {
                    val rejected = ConsentDialogFragment.isRejected(context)
                    CrashLogger.getInstance().logMessage("ConsentHelper : notice rejected = $rejected.")
                    preferences.edit {
                        // Stores the inverse of the rejection, so a notice that was not rejected
                        // counts as consent.
                        putBoolean("fr.pixelprose.CONSENT", !rejected)
                    }
                }
            }
            "fr.pixelprose.CONSENT" -> {
                // consent updated : check consent
                checkConsent()
            }
        }
    }

    /**
     * One-shot: it unregisters itself on the first available network, then runs the retry on the
     * main thread, where the form is shown.
     */
    private class NetworkAvailableCallback(
            private val connectivityManager: ConnectivityManager,
            private val activity: AltimeterBaseActivity,
            private val onNetworkAvailable: () -> Unit
    ) : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            super.onAvailable(network)
            connectivityManager.unregisterNetworkCallback(this)
            CoroutineScope(Dispatchers.Main).launch {
                // Checked on the main thread just before the retry, so no form is shown for an
                // activity that is finishing.
                if (!activity.isFinishing) {
                    onNetworkAvailable()
                }
            }
        }
    }

    /**
     * Each SDK is gated by its own remote-config key. Cuebiq is set in both directions and Weplan
     * is disabled when its key is off, while Jungle, Huq and Umlaut are only turned on here and
     * stay as they were when their key is false.
     */
    fun enableExternalLibs() {
        CrashLogger.getInstance().logMessage("ConsentHelper : Enabling external libs...")
        val config = CommonRemoteConfig.getInstance()
        // A null flow makes applyCuebiqConsent reuse the flow stored under cuebiq_flow.
        applyCuebiqConsent(config.getBoolean("buyer_scope_cuebiq"), null)
        if (config.getBoolean("buyer_scope_weplan")) {
            enableWeplanSdk()
        } else {
            WeplanSdk.disable(context)
            AnalyticsLogger.getInstance(context).setUserProperty("sdk_weplan", false)
        }
        if (config.getBoolean("buyer_scope_jungle")) {
            setJungleConsent(true)
        }
        // Huq also needs AppScope.isHuqEnabled; the user property is set right after the record
        // call, without waiting for any result.
        if (config.getBoolean("buyer_scope_huq") && AppScope.isHuqEnabled(context)) {
            // HuQ
            HISourceKit.getInstance().recordWithAPIKey("YOUR_HUQ_API_KEY", context.applicationContext)
            AnalyticsLogger.getInstance(context).setUserProperty("sdk_huq", true)
            logSdkEnabled("huq")
        }
        if (config.getBoolean("buyer_scope_umlaut")) {
            setUmlautConsent(true)
        }
    }

    /**
     * Turns every SDK off regardless of remote config, and stores SETTINGS as the Cuebiq flow,
     * which later enable calls with a null flow reuse.
     */
    fun disableExternalLibs() {
        CrashLogger.getInstance().logMessage("ConsentHelper : Disabling external libs...")
        applyCuebiqConsent(false, CuebiqSDK.RegulationConsentFlow.SETTINGS)
        WeplanSdk.disable(context)
        AnalyticsLogger.getInstance(context).setUserProperty("sdk_weplan", false)
        setJungleConsent(false)
        HISourceKit.getInstance().stopRecording()
        AnalyticsLogger.getInstance(context).setUserProperty("sdk_huq", false)
        setUmlautConsent(false)
    }

    /**
     * Any exception from these calls is logged and not passed to the caller; a failure before the
     * property write leaves the sdk_umlaut property unchanged.
     */
    fun setUmlautConsent(enabled: Boolean) {
        // Umlaut
        try {
            InsightCore.consent(enabled)
            InsightCore.setCrowdDataCollectionEnabled(enabled)
            AnalyticsLogger.getInstance(context).setUserProperty("sdk_umlaut", enabled)
            if (enabled) {
                logSdkEnabled("umlaut")
            }
        } catch (e: Exception) {
            CrashLogger.getInstance().logMessage("ConsentHelper : Unable to set set service enabled to $enabled", e)
        }
    }

    fun setJungleConsent(enabled: Boolean) {
        CrashLogger.getInstance().logMessage("Trying to set Jungle consent to : $enabled")
        // Runs on the Default dispatcher; only the mode argument depends on enabled, and results
        // arrive through onJungleStatus.
        CoroutineScope(Dispatchers.Default).launch {
            AltitudeLauncher.fetchAltitudes(context,
                    if (enabled) 2 else 1,
                    listOf(1, 2, 3, 5, 6, 7, 8)
            ) { onJungleStatus(it) }.start()
        }
    }

    /**
     * Only statuses 5 and 3 update the user property; any other status is ignored.
     */
    private fun onJungleStatus(status: Int) {
        when (status) {
            5 -> {
                AnalyticsLogger.getInstance(context).setUserProperty("sdk_jungle", true)
                logSdkEnabled("jungle")
            }
            3 -> {
                AnalyticsLogger.getInstance(context).setUserProperty("sdk_jungle", false)
            }
        }
    }

    fun logSdkEnabled(name: String) {
        AnalyticsLogger.getInstance(context).logEvent("sdk_enabled", Bundle().apply {
            putString("name", name)
        })
    }

    /**
     * Does nothing unless AppScope.isWeplanEnabled. The user property and sdk_enabled event are
     * set only from onSdkInit, so on an SDK error only a log line is written.
     */
    fun enableWeplanSdk() {
        if (AppScope.isWeplanEnabled(context)) {
            WeplanSdk.withContext(context)
                    .withClientId("YOUR_WEPLAN_CLIENT_ID")
                    .withClientSecret("YOUR_WEPLAN_CLIENT_SECRET")
                    .listening(object : WeplanSdkCallback {
                        override fun onSdkError(e: WeplanSdkException) {
                            CrashLogger.getInstance().logMessage("ConsentHelper : Unable to enable Weplan SDK", e)
                        }

                        override fun onSdkInit() {
                            AnalyticsLogger.getInstance(context).setUserProperty("sdk_weplan", true)
                            logSdkEnabled("weplan")
                        }
                    }).enable()
        }
    }

    /**
     * An explicit flow wins; otherwise the stored cuebiq_flow name is used, falling back to
     * CONSENT_NOTICE when it is missing or not a valid enum name, since valueOf throws and the
     * catch yields null. Example: SETTINGS stored by disableExternalLibs is reused by the next
     * enable call with a null flow.
     */
    fun applyCuebiqConsent(enabled: Boolean, flow: CuebiqSDK.RegulationConsentFlow?) {
        val consentFlow: CuebiqSDK.RegulationConsentFlow = (flow ?: try {
            PreferenceManager.getDefaultSharedPreferences(context)
                    .getString("cuebiq_flow", CuebiqSDK.RegulationConsentFlow.CONSENT_NOTICE.toString())
                    ?.let { CuebiqSDK.RegulationConsentFlow.valueOf(it) }
        } catch (e: Exception) {
            null
        } ?: CuebiqSDK.RegulationConsentFlow.CONSENT_NOTICE)
        CuebiqSDK.userUpdatedConsentGranting(enabled, consentFlow,
                if (enabled) context.getString(R.string.altimeter_id_telecom_accepted) else context.getString(R.string.altimeter_id_telecom_refused))
        CuebiqSDK.setDataCollectionEnabled(enabled)
        AnalyticsLogger.getInstance(context).setUserProperty("sdk_cuebiq", enabled)
        if (enabled) {
            logSdkEnabled("cuebiq")
        }
        // The chosen flow is written back, so it carries over to later calls that pass a null
        // flow.
        PreferenceManager.getDefaultSharedPreferences(context).edit {
            putString("cuebiq_flow", consentFlow.toString())
        }
    }

}
