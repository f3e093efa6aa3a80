/*
 * Boots the app's shared services and holds process-wide reactive state that screens observe. In
 * the main process onCreate builds the consent helper and billing manager, starts Maps and Places,
 * and replays any location permission change through onLocationPermissionResult, which stores the
 * new state in default preferences. Every process then registers the places notification channel
 * and a filtering uncaught-exception handler. The nested activity and fragment bases read billing
 * (and, for activities, consent) from the application object. The activity base moves through
 * consent checks, the consent-or-upgrade dialog and one-time ad setup via onDismiss and
 * initAdsIfConsented.
 */
package fr.brirorio.altimeter

import altimeter.pressure.ConsentDialogFragment
import altimeter.pressure.ConsentOrUpgradeDialogFragment
import altimeter.pressure.UpgradeDialogFragment
import altitude.NoopCallback
import android.app.Application
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.webkit.WebView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.multidex.MultiDexApplication
import androidx.preference.PreferenceManager
import app.debug.AnalyticsLogger
import app.debug.CrashLogger
import app.location.LocationEngine
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.facebook.ads.AudienceNetworkAds
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener
import com.google.android.gms.maps.MapsInitializer
import com.google.android.libraries.places.api.Places
import com.google.android.ump.UserMessagingPlatform
import com.google.firebase.FirebaseApp
import config.remote.CommonRemoteConfig
import fr.brirorio.altimeter.metar.MetarCalibrationService
import fr.brirorio.altimeter.widget.AltimeterWidgetProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import io.reactivex.rxjava3.subjects.BehaviorSubject
import io.reactivex.rxjava3.subjects.PublishSubject
import org.json.JSONArray
import permissions.AppScope
import java.util.concurrent.atomic.AtomicBoolean

class AltimeterApplication : MultiDexApplication() {

    /**
     * Assigned only in onCreate's main-process branch, so reading this or billing in any other
     * process throws UninitializedPropertyAccessException.
     */
    lateinit var consentHelper: ConsentHelper
    lateinit var billing: BillingManager

    override fun onCreate() {
        // Firebase is initialized before super.onCreate and before any other component below.
        FirebaseApp.initializeApp(this)
        super.onCreate()
        // Secondary processes skip billing, consent, Maps and Places setup. From Android P onward
        // they only give WebView a data directory suffix named after the process, so each process
        // gets its own WebView data directory.
        if (isMainProcess) {
            CrashLogger.getInstance().logMessage("Initializing application components...")
            consentHelper = ConsentHelper.getInstance(this)
            billing = BillingManager(this, arrayOf("lifetime", "lifetime_x2"), arrayOf(
                "pro_subscription_1",
                "pro_subscription_3",
                "pro_subscription_6",
                "pro_subscription",
                "subscription",
                "subscription_3",
                "subscription_12"
            ))
            MapsInitializer.initialize(applicationContext, MapsInitializer.Renderer.LATEST, null)

            // Places
            Places.initialize(
                applicationContext,
                CommonRemoteConfig.getInstance().getString("places_api_key")
            )

            // sync the recorded location permission state
            requestLocationPermissions()
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            try {
                WebView.setDataDirectorySuffix(Application.getProcessName())
            } catch (e: Exception) {
                CrashLogger.getInstance().logMessage("Unable to set WebView data directory suffix", e)
            }
        }
        // Runs in every process, unlike the setup above.
        createPlacesChannel()
        installUncaughtHandler()
    }

    companion object {

        /**
         * Process-wide flag with no reader in this class; static for Java callers.
         */
        @JvmStatic
        var enabled = true

        /**
         * A PublishSubject replays nothing, so only subscribers already attached receive a value.
         */
        @JvmStatic
        val relay = PublishSubject.create<Boolean>()
        /**
         * BehaviorSubjects start with a default and hand their latest value to each new subscriber
         * at once.
         */
        @JvmStatic
        val serviceState = BehaviorSubject.createDefault(AltimeterService.ServiceState.IDLE)
        @JvmStatic
        val lastLocation = BehaviorSubject.createDefault(LocationEngine.helpers.unknownLocation)
        /**
         * Reads the latest cached location, so it is false until a real fix replaces the unknown
         * default.
         */
        fun hasLocation() = LocationEngine.helpers.isRealFix(lastLocation.value)
        @JvmStatic
        val altimeterState = BehaviorSubject.createDefault(AltimeterElevation.DEFAULT)

        /**
         * Trims trailing whitespace as defined by [Character.isWhitespace].
         * @return an empty sequence if null, else the sequence with trailing whitespace removed
         */
        fun CharSequence?.trimEnd(): CharSequence {
            if (this == null) return ""
            var endIndex = this.length
            // Walks back from the end while the previous character is whitespace; for "ab  "
            // endIndex goes 4, 3, 2, giving "ab". An all-whitespace input gives an empty sequence.
            while (endIndex - 1 >= 0 && Character.isWhitespace(this[endIndex - 1])) endIndex--
            return subSequence(0, endIndex)
        }
    }

    /**
     * Suppresses an exception only when every test below holds. A null throwable or any failed
     * test forwards it to the handler that was installed before ours.
     */
    private fun uncaughtFilter(mainTid: Long,
                               defaultHandler: Thread.UncaughtExceptionHandler?,
                               t: Thread, e: Throwable?) {
        // swallow Play services "Results have already been set" errors raised outside the main thread
        if (e?.let {
                // The crash is swallowed only off the thread that installed the handler, only when
                // the top stack frame mentions com.google.android.gms, and only when the message
                // contains the quoted text.
                t.id != mainTid
                        && it.stackTrace != null
                        && it.stackTrace.isNotEmpty()
                        && it.stackTrace[0].toString().contains("com.google.android.gms")
                        && it.message?.contains("Results have already been set") ?: false
            } != true) {
            // When no previous handler existed, the exception is dropped silently.
            defaultHandler?.uncaughtException(t, e)
        }
    }

    /**
     * Reports location permission changes since the last recorded state.
     *
     * @param backgroundLocationFlag the flag added to the request code
     */
    fun requestLocationPermissions(callback: ((Int) -> Unit)? = null, backgroundLocationFlag: Int = 0) {
        // A preference that was never stored reads as false. A permission already granted before
        // anything was recorded therefore differs once and is replayed once.
        val defaultValue = false
        val sp = PreferenceManager.getDefaultSharedPreferences(this)
        val coarseLocation = AppScope.hasLocationPermission(this)
        val fineLocation = AppScope.hasFineLocationPermission(this)
        // Coarse location is compared on every version; fine location only from Android S. Either
        // difference replays both results, with flag 4 added to the request code.
        if (coarseLocation != sp.getBoolean("android.permission.ACCESS_COARSE_LOCATION", defaultValue)
            || Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
            && fineLocation != sp.getBoolean("android.permission.ACCESS_FINE_LOCATION", defaultValue)) {
            // Replaying through the result handler rewrites the stored flags. A second call with
            // unchanged permissions therefore does nothing.
            onLocationPermissionResult(
                backgroundLocationFlag or 4,
                intArrayOf(
                    if (coarseLocation) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED,
                    if (fineLocation) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
                ),
                callback
            )
        }
        // background location state
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
            && AppScope.hasBackgroundLocationPermission(this) != sp.getBoolean("android.permission.ACCESS_BACKGROUND_LOCATION", defaultValue)) {
            // Background location is tracked separately from Android Q, with flag 0x10 and a
            // single result.
            onLocationPermissionResult(
                backgroundLocationFlag or 0x10,
                intArrayOf(if (AppScope.hasBackgroundLocationPermission(this)) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED),
                callback
            )
        }
    }

    /**
     * Below Android O channels do not exist and the call returns Unit.
     */
    fun createPlacesChannel() =
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) Unit
        else getSystemService(NotificationManager::class.java)?.run {
            createNotificationChannel(
                NotificationChannel(
                    "places",
                    getString(R.string.weather_places_notification_channel_title),
                    NotificationManager.IMPORTANCE_HIGH
                ).apply {
                    // The importance set here overrides the HIGH given to the constructor, so the
                    // channel is registered as DEFAULT.
                    description = getString(R.string.weather_places_notification_channel_content)
                    importance = NotificationManager.IMPORTANCE_DEFAULT
                }
            )
        }

    /**
     * Whether the current process is the application's main process.
     */
    val isMainProcess: Boolean
        get() {
            // On Android P and later the platform reports the process name; before that it is read
            // through reflection on ActivityThread.
            val pkgName = packageName
            val processName = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                Application.getProcessName()
            } else {
                try {
                    val activityThread = Class.forName("android.app.ActivityThread")
                    activityThread.getDeclaredMethod("currentProcessName").invoke(null) as String?
                } catch (ignore: Exception) {
                    // If reflection fails, the package name is used, so the process is treated as
                    // the main process. A null name from reflection instead counts as not main.
                    pkgName
                }
            }
            return pkgName == processName
        }

    /**
     * Filters out known Play services exceptions before they reach the default handler
     */
    fun installUncaughtHandler() {
        // Application.onCreate runs on the main thread, so this captures the main thread's id for
        // uncaughtFilter.
        val mainTid = Thread.currentThread().id
        val defaultHandler = Thread.getDefaultUncaughtExceptionHandler()
        // The handler found at install time is kept and chained to, so filtering adds to any
        // existing crash reporting rather than replacing it.
        Thread.setDefaultUncaughtExceptionHandler { t, e ->
            uncaughtFilter(mainTid, defaultHandler, t, e)
        }
    }

    /**
     * Handles the result of a location permission request.
     */
    fun onLocationPermissionResult(requestCode: Int,
                                   grantResults: IntArray,
                                   callback: ((Int) -> Unit)?) {
        // An empty result array, as for a cancelled request, changes nothing and leaves the stored
        // state as it was.
        if (grantResults.isNotEmpty()) {
            // is the result of a location permission request
            if ((requestCode and 4) != 0
                || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && (requestCode and 8) != 0)
                || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && (requestCode and 0x10) != 0)) {
                // permission granted !
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED
                    && (requestCode != 8 || grantResults[1] == PackageManager.PERMISSION_GRANTED)) {
                    // Counts as granted when the first result is granted and, for request code
                    // exactly 8, the second as well. For example, code 4 with [GRANTED, DENIED]
                    // counts as granted.
                    consentHelper.recheckConsent()
                    if ((requestCode and 0x10) != 0) {
                        AnalyticsLogger.getInstance(this).logEvent("access_location_bg")
                    } else {
                        AnalyticsLogger.getInstance(this).logEvent("access_location")
                    }
                    callback?.invoke(requestCode)
                }
                // Everything from here runs whether or not the grant test passed, provided the
                // request code carried a location flag.
                AltimeterWidgetProvider.enableLocationUpdates(this)
                MetarCalibrationService.enable(this)
                // Stores the live permission state under the manifest permission names so
                // requestLocationPermissions can spot later changes.
                val editor = PreferenceManager.getDefaultSharedPreferences(this).edit()
                editor.putBoolean(
                    "android.permission.ACCESS_COARSE_LOCATION",
                    AppScope.hasLocationPermission(this)
                )
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    editor.putBoolean(
                        "android.permission.ACCESS_FINE_LOCATION",
                        AppScope.hasFineLocationPermission(this)
                    )
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    editor.putBoolean(
                        "android.permission.ACCESS_BACKGROUND_LOCATION",
                        AppScope.hasBackgroundLocationPermission(this)
                    )
                }
                editor.apply()
                AnalyticsLogger.getInstance(this).logLocationPermissions(this)
            }
        }
    }

    /**
     * Subclasses get billing and consent handling, and the dialog and ad setup flow, from the
     * application's shared instances.
     */
    abstract class AltimeterBaseActivity : AppCompatActivity(), UpgradeDialogFragment.DismissListener, PurchasesUpdatedListener {
        companion object {
            /**
             * Lives in the companion, so ad SDKs are set up at most once per process across all
             * activities.
             */
            val adsInitialized = AtomicBoolean(false) // prevent multiple initialization
        }

        /**
         * Filled from the application in onCreate before super.onCreate runs, so they are set
         * before the superclass starts restoring state.
         */
        lateinit var billing: BillingManager
        private lateinit var consentHelper: ConsentHelper

        /**
         * When an update brings no purchases, null or empty, the consent-or-upgrade check runs
         * again.
         */
        override fun onPurchasesUpdated(result: BillingResult, purchases: MutableList<Purchase>?) {
            if (purchases.isNullOrEmpty()) {
                onDismiss()
            }
        }

        /**
         * Does nothing while the consent-or-upgrade dialog is already attached. Otherwise it
         * either shows that dialog, when ad consent is missing and nothing is purchased, or moves
         * on to ad setup.
         */
        override fun onDismiss() {
            if (supportFragmentManager.findFragmentByTag("fr.brirorio.ConsentOrUpgradeDialogFragment") == null) {
                if (lacksAdsConsent() && !billing.hasPurchases) {
                    try {
                        // Flushing pending transactions lets the second tag lookup see a dialog
                        // whose show was queued but not yet committed, so no duplicate is added.
                        supportFragmentManager.executePendingTransactions()
                    } catch(ignore: IllegalStateException) {}

                    // IllegalStateException from showing, such as after state is saved, is
                    // swallowed and no dialog appears.
                    if (!isFinishing && supportFragmentManager.findFragmentByTag("fr.brirorio.ConsentOrUpgradeDialogFragment") == null) {
                        try {
                            with(ConsentOrUpgradeDialogFragment()) {
                                show(supportFragmentManager, "fr.brirorio.ConsentOrUpgradeDialogFragment")
                            }
                        } catch (ignore: IllegalStateException) {}
                    }
                } else {
                    initAdsIfConsented()
                }
            }
        }

        /**
         * Calls onDismiss only when consent is missing and nothing is purchased, the one case
         * where onDismiss shows a dialog instead of calling back here, so the two cannot loop.
         */
        fun initAdsIfConsented() {
            if (ConsentDialogFragment.isShown(this)
                && consentHelper.getConsentInfo()?.canRequestAds() == true) {
                if (lacksAdsConsent()) {
                    if (!billing.hasPurchases) {
                        onDismiss()
                    }
                } else {
                    // getAndSet makes the first caller win even across threads.
                    if (!adsInitialized.getAndSet(true)) {
                        // The SDK setup runs on a background dispatcher. Its completion is passed
                        // to the activity on the UI thread, and only if it implements the
                        // listener.
                        CoroutineScope(Dispatchers.Default).launch {
                            MobileAds.setRequestConfiguration(RequestConfiguration.Builder().build())
                            AudienceNetworkAds.initialize(this@AltimeterBaseActivity)
                            MobileAds.initialize(this@AltimeterBaseActivity) {
                                if (this@AltimeterBaseActivity is OnInitializationCompleteListener) {
                                    runOnUiThread { (this@AltimeterBaseActivity as OnInitializationCompleteListener).onInitializationComplete(it) }
                                }
                            }
                        }
                    } else if (this is OnInitializationCompleteListener) {
                        // Later callers skip the setup; such an activity gets
                        // onInitializationComplete(NoopCallback()) instead of the completion callback.
                        onInitializationComplete(NoopCallback())
                    }
                }
            }
        }

        /**
         * With consent required, consent exists only when the stored purpose string starts with
         * ten '1' characters, the vendor string has '1' at index 754 and the special feature
         * string starts with '1'. A missing or shorter string counts as no consent.
         */
        fun lacksAdsConsent(): Boolean {
            val preferences = PreferenceManager.getDefaultSharedPreferences(this)
            if (consentHelper.isConsentRequired()) {
                return !(preferences.getString("IABTCF_PurposeConsents", "")?.startsWith("1111111111") == true
                        && preferences.getString("IABTCF_VendorConsents", "")?.getOrNull(754) == '1'
                        && preferences.getString("IABTCF_SpecialFeaturesOptIns", "")?.firstOrNull() == '1')
            }
            // Without a consent requirement, only an explicit rejection in the app's own dialog
            // counts as no consent.
            return ConsentDialogFragment.isRejected(this)
        }

        /**
         * Re-opens consent settings: the platform privacy form when consent is required,
         * re-checked through onDismiss when closed, or else the app's own consent dialog.
         */
        fun initAds() {
            if (consentHelper.isConsentRequired()) {
                UserMessagingPlatform.showPrivacyOptionsForm(this) { onDismiss() }
                return
            }
            ConsentDialogFragment().show(supportFragmentManager, "ConsentDialogFragment")
        }

        override fun onCreate(savedInstanceState: Bundle?) {
            billing = (application as AltimeterApplication).billing
            consentHelper = (application as AltimeterApplication).consentHelper
            super.onCreate(savedInstanceState)
        }

        fun postUpgradeDialog() {
            // Posting defers the dialog until the main thread finishes its current work. The
            // activity state and tag are checked again at that point, so repeated calls show at
            // most one dialog.
            val handler = Handler(mainLooper)
            handler.post {
                // The arguments come from remote config. Only IllegalStateException from showing
                // is swallowed.
                if (!isFinishing && supportFragmentManager.findFragmentByTag("fr.brirorio.UpgradeDialogFragment") == null) {
                    val remoteConfig = CommonRemoteConfig.getInstance()
                    try {
                        with(UpgradeDialogFragment.newInstance(
                            // subscriptions list
                            JSONArray(remoteConfig.getString("billing_subscription_ids")),
                            //lifetime id
                            remoteConfig.getString("billing_lifetime_id"),
                            // display "pay once" package
                            remoteConfig.getBoolean("billing_consider_lifetime"),
                            // display trial subscription period
                            remoteConfig.getBoolean("billing_consider_trial"),
                            // display premium packages
                            remoteConfig.getBoolean("billing_consider_packages")
                        )) {
                            show(supportFragmentManager, "fr.brirorio.UpgradeDialogFragment")
                        }
                    } catch (ignore: IllegalStateException) {}
                }
            }
        }
    }

    /**
     * Base for fragments that need the billing manager shared by the application.
     */
    open class BaseFragment : Fragment() {

        lateinit var billing: BillingManager

        override fun onAttach(context: Context) {
            super.onAttach(context)
            // Read in onAttach, so billing can be used only from onAttach onward.
            billing = (requireActivity().application as AltimeterApplication).billing
        }
    }

    open class BaseDialogFragment : DialogFragment() {

        /**
         * Despite its name, this holds the application's BillingManager, assigned in onAttach.
         */
        lateinit var settings: BillingManager

        override fun onAttach(context: Context) {
            super.onAttach(context)
            settings = (requireActivity().application as AltimeterApplication).billing
        }
    }
}
