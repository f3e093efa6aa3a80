/*
 * Fills in and stores the elevation for a widget location in a background job, then hands the
 * result to the widget provider. Callers use enqueue, which wraps the location in a bundle.
 * onHandleWork then takes one of three paths. An egm-corrected altitude is saved to the database.
 * A location without altitude is first looked up in the cache. On a cache miss, the elevation API
 * is called synchronously. The database and its dao are opened once in onCreate and shared by
 * every job. Each path ends in saveWidgetLocation. It gets the location, or none when the location
 * is missing or the API call throws.
 */
package fr.brirorio.altimeter.widget

import android.content.Context
import android.content.Intent
import android.location.Location
import android.os.Bundle
import app.debug.CrashLogger
import androidx.core.app.JobIntentService
import app.location.LocationEngine
import dao.PointDao
import com.google.gson.JsonObject
import config.remote.CommonRemoteConfig
import elevation.ElevationClient
import fr.brirorio.altimeter.db.AltimeterDB
import fr.brirorio.altimeter.db.CachedEntity
import java.net.HttpURLConnection

/**
 * Updates the elevation retrieved through the API
 * and eventually updates the widget
 */
class WidgetElevationService : JobIntentService() {
    private lateinit var database: AltimeterDB
    private lateinit var repository: PointDao

    override fun onCreate() {
        super.onCreate()
        CrashLogger.getInstance().logMessage("ElevationService : creating new instance")
        database = AltimeterDB.getInstance(this)
        repository = database.dao()
    }

    override fun onHandleWork(intent: Intent) {
        val location: Location? = intent.extras?.getParcelable("location")
        if (location != null) {
            if (location.hasAltitude()) {
                CrashLogger.getInstance().logMessage("ElevationService : location received with elevation")
                // Only egm-tagged altitudes are written to the database. The provider is then
                // relabelled "db" before display. Altitudes from any other provider pass through
                // unchanged.
                if (location.provider == "egm") {
                    database.saveElevation(location)
                    location.provider = "db"
                }
            } else {
                CrashLogger.getInstance().logMessage("ElevationService : location received without elevation")
                // Looks up an entry built from the location's coordinates. A hit copies the cached
                // location's fields over this one, altitude included.
                val fromCache = repository.find(CachedEntity.fromLocation(location))
                if (fromCache != null) {
                    location.set(fromCache.toLocation())
                } else {
                    val apiKey = CommonRemoteConfig.getInstance().getString("pixelprose_api_key")
                    val client = ElevationClient.create(
                        appPackage = "com.example.altimeter",
                        appVersion = "4.5.2",
                        apiKey = apiKey
                    )
                    val payloadLatLng = JsonObject()
                    payloadLatLng.addProperty("lat", location.latitude)
                    payloadLatLng.addProperty("lng", location.longitude)
                    val call = client.getElevation(payloadLatLng)
                    try {
                        val response = call.execute()
                        // Only an HTTP 200 body is read. Other codes leave the location without
                        // altitude, and it is still passed to saveWidgetLocation at the end.
                        if ((response.isSuccessful) && (response.code() == HttpURLConnection.HTTP_OK)) {
                            val locationsArray = response.body()
                            if (locationsArray != null && locationsArray.size() > 0) {
                                if (locationsArray[0].isJsonObject) {
                                    // The first array element's "e" field holds the elevation. The
                                    // location is then tagged "api" with zero vertical accuracy
                                    // and saved for later cache lookups.
                                    val elevation = locationsArray[0].asJsonObject.getAsJsonPrimitive("e").asDouble
                                    location.altitude = elevation
                                    location.provider = "api"
                                    LocationEngine.helpers.setVerticalAccuracy(location, 0.0f)
                                    database.saveElevation(location)
                                }
                            }
                        }
                    } catch (e: Exception) {
                        // Any exception, network or parsing, calls saveWidgetLocation with no
                        // location and returns before the final save.
                        CrashLogger.getInstance().logMessage("ElevationService : failed to retrieve elevation from api", e)
                        AltimeterWidgetProvider.saveWidgetLocation(this)
                        return
                    }
                }
            }
            AltimeterWidgetProvider.saveWidgetLocation(this, location)
        } else {
            CrashLogger.getInstance().logMessage("ElevationService : no location received")
            AltimeterWidgetProvider.saveWidgetLocation(this)
        }
    }

    companion object {
        fun enqueue(context: Context, location: Location) {
            CrashLogger.getInstance().logMessage("ElevationService : enqueuing...")
            val intent = Intent(context, WidgetElevationService::class.java)
            val bundle = Bundle()
            bundle.putParcelable("location", location)
            intent.putExtras(bundle)
            // Job id 1 is used by every enqueue, so all requests share this service's one job
            // queue.
            enqueueWork(context, WidgetElevationService::class.java, 1, intent)
        }
    }
}
