/*
 * Maps android.resource URIs of the form package/type/name to package/numeric-id form for Coil,
 * returning null for any other URI shape.
 */
package app.uri

import android.content.ContentResolver
import android.net.Uri
import coil.map.Mapper
import coil.request.Options

class AndroidResourceUriLoader : Mapper<Uri, Uri> {
    private fun isResourceUri(uri: Uri): Boolean {
        return uri.scheme == ContentResolver.SCHEME_ANDROID_RESOURCE &&
                uri.authority?.isNotBlank() == true &&
                uri.pathSegments.size == 2
    }

    override fun map(data: Uri, options: Options): Uri? {
        return resolveResourceUri(data, options)
    }

    fun resolveResourceUri(uri: Uri, options: Options): Uri? {
        if (!isResourceUri(uri)) return null

        val authority = uri.authority.orEmpty()
        // Throws PackageManager.NameNotFoundException when no installed package matches the
        // authority.
        val resources = options.context.packageManager.getResourcesForApplication(authority)
        val segments = uri.pathSegments
        val resourceId = resources.getIdentifier(segments[1], segments[0], authority)
        // An unknown name gives 0, which check turns into an IllegalStateException.
        check(resourceId != 0) { "Invalid android.resource URI: $uri" }

        return Uri.parse("android.resource://${authority}/${resourceId}")
    }
}
