/*
 * Finds a recent nearby weather report for a location, using the local database first and then a
 * JSON feed fetched through one shared Volley queue. requestNearestMetar chooses between a cached
 * answer, a lookup by the nearest station's code and a lookup by coordinates. requestMetar sends
 * the request, and parseAndStore writes every returned report to the database before picking the
 * nearest fresh one. A report counts as fresh when its time falls within two hours of the moment
 * the lookup began.
 */
package fr.brirorio.altimeter.metar

import android.content.Context
import android.location.Location
import com.android.volley.toolbox.JsonArrayRequest
import com.android.volley.toolbox.Volley
import java.util.concurrent.locks.ReentrantLock
import kotlin.concurrent.withLock
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONException
import com.android.volley.Request
import com.android.volley.RequestQueue
import com.android.volley.VolleyError
import weather.metar.MetarEntity

object MetarFetcher {

    @Volatile
    private var requestQueue: RequestQueue? = null
    private val lock = ReentrantLock()
    // A setting can point the feed elsewhere (a stand-in server); the feed is the default.
    private val metarUrl get() = System.getProperty("metar.url") ?: "https://www.metar-feed.example/metar"

    /**
     * This is double-checked locking. The Volatile field lets the unlocked check see a queue built
     * on another thread, and the lock stops two threads from both building one. Using
     * applicationContext keeps the queue from holding a shorter-lived context.
     */
    private fun ensureRequestQueue(context: Context) {
        if (requestQueue == null) {
            lock.withLock {
                if (requestQueue == null) {
                    requestQueue = Volley.newRequestQueue(context.applicationContext)
                }
            }
        }
    }

    fun requestNearestMetar(context: Context, location: Location, callback: (MetarEntity?) -> Unit) {
        ensureRequestQueue(context)
        val now = System.currentTimeMillis()
        // The database query runs on the calling thread. Room rejects main-thread queries by
        // default, and the caller in this code is onHandleWork's worker thread.
        MetarDB.getDatabase(context).let { db ->
            db.getNearbyMetars(location).let { nearest ->
                if (nearest.isEmpty()) {
                    requestMetar("$metarUrl?lat=${location.latitude}&lng=${location.longitude}", location, context, now, callback)
                    return
                }
                // Fresh means newer than now minus 7,200,000 ms. Because the list is sorted
                // nearest first, this picks the nearest fresh cached report and makes no network
                // request.
                nearest.firstOrNull { it.time > (now - /* 2H */ 2 * 60 * 60 * 1000) }?.let {
                    callback(it)
                    return
                }
                // No cached report is fresh, so the nearest cached station is fetched by its code.
                // The result goes through onCodeLookupResult instead of straight to the caller.
                requestMetar("$metarUrl?code=${nearest.first().code}", location, context, now) {
                    onCodeLookupResult(location, context, now, callback, it)
                }
            }
        }
    }

    /**
     * requestQueue must already exist, and requestNearestMetar ensures this before any call.
     * Volley's queue delivers both the success and the error listener on the main thread.
     */
    private fun requestMetar(
            url: String,
            location: Location,
            context: Context,
            now: Long,
            callback: (MetarEntity?) -> Unit
    ) = requestQueue!!.add(JsonArrayRequest(
            Request.Method.GET,
            url,
            null,
            {
                parseAndStore(callback, context, location, now, it)
            },
            {
                onFetchError(callback, it)
            }
    ))

    private fun onCodeLookupResult(
            location: Location,
            context: Context,
            now: Long,
            callback: (MetarEntity?) -> Unit,
            metar: MetarEntity?
    ) {
        // A null here can come from an empty response, a JSON parse error, a network error or no
        // fresh report among those returned. All four cases fall back to the coordinate query.
        if (metar == null) {
            // in case nothing recent is found for the station code
            requestMetar("$metarUrl?lat=${location.latitude}&lng=${location.longitude}", location, context, now, callback)
        } else {
            callback(metar)
        }
    }

    /**
     * The error details are dropped, so callers only ever see null.
     */
    private fun onFetchError(callback: (MetarEntity?) -> Unit, error: VolleyError?) {
        callback(null)
    }

    private fun parseAndStore(
            callback: (MetarEntity?) -> Unit,
            context: Context,
            location: Location,
            now: Long,
            response: JSONArray
    ) {
        try {
            if (response.length() == 0) {
                callback(null)
            } else {
                val metars = mutableListOf<MetarEntity>().apply {
                    for (i in 0 until response.length()) {
                        response.getJSONObject(i).let {
                            // Fields are read in this order: code, then os as the time, then hpa,
                            // lat, lng and alt. A missing or mistyped field throws JSONException,
                            // which is caught below before anything is stored.
                            add(MetarEntity(it.getString("code"), it.getLong("os"), it.getDouble("hpa"), it.getDouble("lat"), it.getDouble("lng"), it.getDouble("alt")))
                        }
                    }
                }
                // The insert and the selection run on an IO coroutine, so the callback is invoked
                // on that background thread rather than on Volley's delivery thread.
                CoroutineScope(Dispatchers.IO).launch {
                    val db = MetarDB.getDatabase(context)
                    // Every returned report is cached, stale ones included, so later lookups can
                    // find their station codes.
                    db.getDao().insertAll(metars)
                    // The callback receives the nearest report in this response that passes the
                    // same two-hour freshness rule, or null when none does.
                    callback(
                            metars
                                    .sortedWith { a, b ->
                                        val aLoc = Location("").apply {
                                            latitude = a.lat
                                            longitude = a.lng
                                        }
                                        val bLoc = Location("").apply {
                                            latitude = b.lat
                                            longitude = b.lng
                                        }
                                        return@sortedWith compareValues(
                                                location.distanceTo(aLoc),
                                                location.distanceTo(bLoc)
                                        )
                                    }
                                    .firstOrNull { it.time > (now - /* 2H */ 2 * 60 * 60 * 1000) }
                    )

                }
            }
        } catch (e: JSONException) {
            callback(null)
        }
    }

}
