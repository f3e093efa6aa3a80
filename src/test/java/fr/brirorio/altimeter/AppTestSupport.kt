package fr.brirorio.altimeter

import android.Manifest
import android.app.Application
import android.app.Service
import android.app.job.IJobCallback
import android.app.job.IJobService
import android.app.job.JobInfo
import android.app.job.JobParameters
import android.app.job.JobScheduler
import android.app.job.JobWorkItem
import android.content.Intent
import android.content.pm.PackageManager
import android.hardware.Sensor
import android.hardware.SensorManager
import android.location.Location
import android.location.LocationManager
import android.os.Binder
import android.os.Looper
import android.os.PersistableBundle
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
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowJobScheduler
import org.robolectric.shadows.SensorEventBuilder
import org.robolectric.shadows.ShadowSensor
import java.io.File
import java.lang.reflect.Proxy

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

    val sensorManager: SensorManager get() = app.getSystemService(SensorManager::class.java)

    /** The device has a barometer: the feature and its pressure sensor. */
    fun barometer(): Sensor {
        shadowOf(app.packageManager).setSystemFeature(PackageManager.FEATURE_SENSOR_BAROMETER, true)
        return ShadowSensor.newInstance(Sensor.TYPE_PRESSURE).also { shadowOf(sensorManager).addSensor(it) }
    }

    /** The [barometer] reads [hpa]. */
    fun givePressure(barometer: Sensor, hpa: Float) {
        shadowOf(sensorManager).sendSensorEventToListeners(SensorEventBuilder.newBuilder(barometer, floatArrayOf(hpa)).build())
        idle()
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

    /**
     * The system's job scheduler as the app's JobIntentServices need it: Robolectric's keeps the
     * jobs but drops their work, this one keeps the work for [runJobs]. A test that runs jobs names
     * it in its @Config(shadows).
     */
    @Implements(className = "android.app.JobSchedulerImpl", isInAndroidSdk = false)
    class JobHost : ShadowJobScheduler.ShadowJobSchedulerImpl() {
        val work = mutableListOf<Pair<JobInfo, JobWorkItem>>()

        @Implementation
        override fun enqueue(job: JobInfo, work: JobWorkItem): Int {
            synchronized(this.work) { this.work += job to work }
            return super.enqueue(job, work)
        }
    }

    /**
     * Runs the jobs that have work enqueued, as the system does: the job's service is created and
     * bound, its job started, and the work handed out one item at a time.
     */
    fun pendingJobs(): Int {
        val host = Shadow.extract<JobHost>(app.getSystemService(JobScheduler::class.java))
        return synchronized(host.work) { host.work.size }
    }

    fun runJobs() {
        val host = Shadow.extract<JobHost>(app.getSystemService(JobScheduler::class.java))
        val jobs = synchronized(host.work) { host.work.toList().also { host.work.clear() } }
            .groupBy({ it.first.id to it.first.service.className }, { it.second })
        for ((job, items) in jobs) {
            val queue = ArrayDeque(items)
            lateinit var binder: Binder
            val callback = Proxy.newProxyInstance(IJobCallback::class.java.classLoader, arrayOf(IJobCallback::class.java)) { _, method, _ ->
                when (method.name) {
                    "dequeueWork" -> synchronized(queue) { queue.removeFirstOrNull() }
                    "asBinder" -> binder
                    else -> when (method.returnType) {
                        java.lang.Boolean.TYPE -> true
                        Integer.TYPE -> 0
                        else -> null
                    }
                }
            } as IJobCallback
            binder = object : Binder() {
                override fun queryLocalInterface(descriptor: String) = callback
            }
            @Suppress("UNCHECKED_CAST")
            val service = Robolectric.buildService(Class.forName(job.second) as Class<Service>).create().get()
            IJobService.Stub.asInterface(service.onBind(Intent())).startJob(
                JobParameters(binder, null, job.first, PersistableBundle(), null, null, 0, false, false, false, null, null, null)
            )
        }
        idle()
    }
}
