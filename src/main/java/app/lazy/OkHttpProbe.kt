/*
 * Function object that is true when constructing an OkHttpClient does not throw.
 */
package app.lazy

import okhttp3.OkHttpClient

object OkHttpProbe : () -> Boolean by {
    runCatching { OkHttpClient() }.isSuccess
}
