package elevation

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

/**
 * Altitude API
 */
interface ElevationApi {

    /**
     * Gets the altitudes of a list of points.
     */
    @POST("elevation")
    fun getElevation(
       @Body points: JsonElement,
       @Header("API-TOKEN") token: String? = null
    ): Call<JsonArray>

}
