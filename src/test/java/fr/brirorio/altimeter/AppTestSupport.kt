package fr.brirorio.altimeter

import android.Manifest
import android.app.Application
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.os.SystemClock
import androidx.preference.PreferenceManager
import androidx.work.testing.WorkManagerTestInitHelper
import com.android.billingclient.api.BillingStandIn
import com.android.billingclient.api.Purchase
import org.json.JSONObject
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.io.File

/**
 * What the app's tests share: the app as the launcher starts it, permissions, fixes given to the
 * platform location service, remote values and a purchase made by the test itself.
 */
object AppTestSupport {
    val app: Application get() = RuntimeEnvironment.getApplication()

    val locationManager: LocationManager get() = app.getSystemService(LocationManager::class.java)

    fun grantLocation(background: Boolean = false) {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        if (background) shadowOf(app).grantPermissions(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
    }

    /** The privacy notice was answered before: the app goes on to locate at start. */
    fun acceptNotice() {
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("LevelConsentActivity.SHOWN", true).commit()
    }

    /** The values the remote config service serves, read at the app's next fetch. */
    fun remoteValues(values: Map<String, Any>) {
        val file = File.createTempFile("remote-config", ".json", app.cacheDir)
        file.writeText(JSONObject(values).toString())
        System.setProperty("firebase.remoteconfig.values", file.path)
    }

    /** The user owns [productId], as the billing service would tell the app. */
    fun purchase(productId: String = "lifetime") {
        BillingStandIn.setPurchases(
            "inapp",
            Purchase("{\"products\":[\"$productId\"],\"purchaseToken\":\"token-$productId\",\"purchaseState\":1,\"acknowledged\":true}", "")
        )
    }

    /** The launcher's intent, through the real manifest, with WorkManager set up as at start. */
    fun launch(intent: Intent? = null): ActivityController<AltimeterActivity> {
        WorkManagerTestInitHelper.initializeTestWorkManager(app)
        val launcher = intent ?: app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        return Robolectric.buildActivity(AltimeterActivity::class.java, launcher).setup().also { idle() }
    }

    fun fix(latitude: Double, longitude: Double, altitude: Double? = null, accuracy: Float = 5f) =
        Location(LocationManager.GPS_PROVIDER).apply {
            this.latitude = latitude
            this.longitude = longitude
            altitude?.let { this.altitude = it }
            this.accuracy = accuracy
            time = System.currentTimeMillis()
            elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
        }

    fun giveFix(location: Location) {
        shadowOf(locationManager).simulateLocation(location)
        idle()
    }

    fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Runs the main looper until [done], while other threads (grid, database, network) work. */
    fun idleUntil(timeoutMillis: Long = 5000, done: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + timeoutMillis
        while (System.currentTimeMillis() < end) {
            idle()
            if (done()) return true
            Thread.sleep(10)
        }
        return done()
    }
}
