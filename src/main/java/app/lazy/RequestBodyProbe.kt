package app.lazy

import okhttp3.MediaType
import okhttp3.RequestBody

/**
 * This is true if either RequestBody.create overload succeeds, and false only when both throw.
 */
object RequestBodyProbe : () -> Boolean by lambda@ {
    runCatching {
        try {
            RequestBody.create("", null)
        } catch (e: Throwable) {
            // fall back to the (MediaType, String) overload
            RequestBody.create(null as MediaType?, "")
        }
    }.isSuccess
}
