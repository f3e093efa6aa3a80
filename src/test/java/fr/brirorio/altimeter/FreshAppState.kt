package fr.brirorio.altimeter

import java.util.concurrent.atomic.AtomicReference
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin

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
        Class.forName("com.android.billingclient.api.BillingStandIn").getMethod("reset").invoke(null)
        val consent = staticOf("com.google.android.ump.UserMessagingPlatform", "CONSENT_INFORMATION")
        field(consent.javaClass, "privacyOptionsRequirementStatus").set(
            consent, Class.forName("com.google.android.ump.ConsentInformation\$PrivacyOptionsRequirementStatus")
                .enumConstants.first { it.toString() == "UNKNOWN" })
        for (name in listOf("initialized", "dialogShown", "optedOut")) {
            field(Class.forName("apprate.RatePrompter"), name).setBoolean(null, false)
        }
        // the app's state subjects hold their first values again, with no observer of a former test
        val app = Class.forName("fr.brirorio.altimeter.AltimeterApplication")
        restart(app, "lastLocation", staticOf("app.location.LocationEngine", "engine_unknownLocation"))
        restart(app, "altimeterState", staticOf("fr.brirorio.altimeter.AltimeterElevation", "DEFAULT"))
        restart(app, "serviceState", staticOf("fr.brirorio.altimeter.AltimeterService\$ServiceState", "IDLE"))
        field(app, "enabled").setBoolean(null, true)
        listOf("firebase.remoteconfig.values", "elevation.url", "metar.url", "feedback.url").forEach(System::clearProperty)
    }

    private fun field(type: Class<*>, name: String) = type.getDeclaredField(name).apply { isAccessible = true }

    private fun staticOf(className: String, name: String): Any = field(Class.forName(className), name).get(null)

    private fun restart(type: Class<*>, name: String, value: Any) {
        val subject = field(type, name).get(null)
        val behavior = Class.forName("io.reactivex.rxjava3.subjects.BehaviorSubject")
        (field(behavior, "observers").get(subject) as AtomicReference<Any>).set(field(behavior, "EMPTY").get(null))
        (field(behavior, "value").get(subject) as AtomicReference<Any>).set(value)
    }

    private fun clear(className: String, name: String) = (staticOf(className, name) as MutableMap<*, *>).clear()
}
