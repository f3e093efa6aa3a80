/*
 * Function object that is true when an empty RequestBody with no media type can be built.
 */
package app.lazy

import okhttp3.MediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody

object RequestBodyProbe : () -> Boolean by lambda@ {
    runCatching {
        // Any Throwable from the extension triggers the fallback; the probe is false only if the
        // fallback also throws.
        try {
            "".toRequestBody(null)
        } catch (e: Throwable) {
            // fall back to the (MediaType, String) overload
            RequestBody.create(null as MediaType?, "")
        }
    }.isSuccess
}
