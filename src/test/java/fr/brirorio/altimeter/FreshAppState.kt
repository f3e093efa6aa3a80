package fr.brirorio.altimeter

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
        // the remote config's static values and the stand-in's defaults and fetched values
        val remoteConfig = Class.forName("config.remote.CommonRemoteConfig")
        field(Class.forName("common.BaseCompanion"), "lazyInstance\$delegate")
            .set(staticOf(remoteConfig.name, "Companion"), lazy { remoteConfig.getDeclaredConstructor().newInstance() })
        val firebaseConfig = staticOf("com.google.firebase.remoteconfig.FirebaseRemoteConfig", "INSTANCE")
        listOf("defaults", "active").forEach { (field(firebaseConfig.javaClass, it).get(firebaseConfig) as MutableMap<*, *>).clear() }
        Class.forName("com.android.billingclient.api.BillingStandIn").getMethod("reset").invoke(null)
        val consent = staticOf("com.google.android.ump.UserMessagingPlatform", "CONSENT_INFORMATION")
        field(consent.javaClass, "privacyOptionsRequirementStatus").set(
            consent, Class.forName("com.google.android.ump.ConsentInformation\$PrivacyOptionsRequirementStatus")
                .enumConstants.first { it.toString() == "UNKNOWN" })
        for (name in listOf("initialized", "dialogShown", "optedOut")) {
            field(Class.forName("apprate.RatePrompter"), name).setBoolean(null, false)
        }
        listOf("firebase.remoteconfig.values", "elevation.url", "metar.url", "feedback.url").forEach(System::clearProperty)
    }

    private fun field(type: Class<*>, name: String) = type.getDeclaredField(name).apply { isAccessible = true }

    private fun staticOf(className: String, name: String): Any = field(Class.forName(className), name).get(null)

    private fun clear(className: String, name: String) = (staticOf(className, name) as MutableMap<*, *>).clear()
}
