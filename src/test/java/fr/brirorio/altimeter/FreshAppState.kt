package fr.brirorio.altimeter

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

/**
 * Robolectric keeps static state from one test to the next; the app's singletons would then hold
 * the first test's Application and database. Before each test's Application is created, they are
 * emptied, as in a new process.
 */
class FreshAppState : TestEnvironmentLifecyclePlugin {
    override fun onSetupApplicationState() {
        field(Class.forName("fr.brirorio.altimeter.db.AltimeterDB"), "INSTANCE").set(null, null)
        field(Class.forName("fr.brirorio.altimeter.metar.MetarDB"), "instance").set(null, null)
        for (singleton in listOf("fr.brirorio.altimeter.ConsentHelper", "fr.brirorio.altimeter.RemoteResources")) {
            field(Class.forName("common.LoggerFactoryBase"), "instance").set(staticOf(singleton, "Companion"), null)
        }
        clear("com.google.android.gms.location.FusedLocationProviderClient", "REGISTRATIONS")
        // the remote config's static values and the stand-in's defaults and fetched values
        val remoteConfig = Class.forName("config.remote.CommonRemoteConfig")
        field(Class.forName("common.BaseCompanion"), "lazyInstance\$delegate")
            .set(staticOf(remoteConfig.name, "Companion"), lazy { remoteConfig.getDeclaredConstructor().newInstance() })
        val firebaseConfig = staticOf("com.google.firebase.remoteconfig.FirebaseRemoteConfig", "INSTANCE")
        listOf("defaults", "active").forEach { (field(firebaseConfig.javaClass, it).get(firebaseConfig) as MutableMap<*, *>).clear() }
        // the job services' enqueuers hold the job scheduler of the first test's application
        clear("androidx.core.app.JobIntentService", "sClassWorkEnqueuer")
        // the METAR fetcher's request queue, on the first test's application
        field(Class.forName("fr.brirorio.altimeter.metar.MetarFetcher"), "requestQueue").apply {
            get(null)?.let { it.javaClass.getMethod("stop").invoke(it) }
            set(null, null)
        }
        Class.forName("com.android.billingclient.api.BillingStandIn").getMethod("reset").invoke(null)
        val consent = staticOf("com.google.android.ump.UserMessagingPlatform", "CONSENT_INFORMATION")
        field(consent.javaClass, "privacyOptionsRequirementStatus").set(
            consent, Class.forName("com.google.android.ump.ConsentInformation\$PrivacyOptionsRequirementStatus")
                .enumConstants.first { it.toString() == "UNKNOWN" })
        for (name in listOf("initialized", "dialogShown", "optedOut")) {
            field(Class.forName("apprate.RatePrompter"), name).setBoolean(null, false)
        }
        // the application's subjects outlive the test's activities subscribed to them: they lose
        // their observers and take their first value again; the launch flag is set again
        val application = Class.forName("fr.brirorio.altimeter.AltimeterApplication")
        field(application, "enabled").setBoolean(null, true)
        renew(staticOf(application.name, "relay"), null)
        renew(staticOf(application.name, "serviceState"), staticOf("fr.brirorio.altimeter.AltimeterService\$ServiceState", "IDLE"))
        renew(staticOf(application.name, "lastLocation"), staticOf("app.location.LocationEngine", "engine_unknownLocation"))
        renew(staticOf(application.name, "altimeterState"), staticOf("fr.brirorio.altimeter.AltimeterElevation", "DEFAULT"))
        (staticOf("fr.brirorio.altimeter.AltimeterApplication\$AltimeterBaseActivity", "adsInitialized") as AtomicBoolean).set(false)
        // the data SDK stand-ins collect nothing, as in a new process
        for ((sdk, flags) in listOf(
            "com.cuebiq.cuebiqsdk.CuebiqSDK" to listOf("consentGranted", "dataCollectionEnabled"),
            "com.zalrobex.weplansdk.WeplanSdk" to listOf("running"),
            "com.umlaut.crowd.InsightCore" to listOf("consented", "crowdDataCollectionEnabled"),
            "app.summary.ServiceConfig" to listOf("collecting"))) {
            flags.forEach { field(Class.forName(sdk), it).setBoolean(null, false) }
        }
        field(Class.forName("io.huq.sourcekit.HISourceKit"), "recording").setBoolean(staticOf("io.huq.sourcekit.HISourceKit", "INSTANCE"), false)
        listOf("firebase.remoteconfig.values", "elevation.url", "metar.url", "feedback.url").forEach(System::clearProperty)
    }

    private fun field(type: Class<*>, name: String) = type.getDeclaredField(name).apply { isAccessible = true }

    private fun staticOf(className: String, name: String): Any = field(Class.forName(className), name).get(null)

    /** An RxJava subject without observers, holding [first] if it is a BehaviorSubject. */
    @Suppress("UNCHECKED_CAST")
    private fun renew(subject: Any, first: Any?) {
        val observers = if (first == null) "subscribers" else "observers"
        (field(subject.javaClass, observers).get(subject) as AtomicReference<Any>).set(field(subject.javaClass, "EMPTY").get(null))
        first?.let { subject.javaClass.getMethod("onNext", Any::class.java).invoke(subject, it) }
    }

    private fun clear(className: String, name: String) = (staticOf(className, name) as MutableMap<*, *>).clear()
}
