/*
 * Resolves file URIs and scheme-less absolute paths to File objects. Remote URIs, other schemes,
 * relative paths and URIs for which CipherHelper.getLastSegment returns null all give null.
 */
package app.uri

import android.net.Uri
import java.io.File
import app.request.LoaderOptions
import app.util.CipherHelper

class FileUriLoader : UriLoader<Uri, File> {
    override fun load(data: Uri, options: LoaderOptions): File? {
        return resolveFile(data, options)
    }

    fun isLocalFile(uri: Uri): Boolean {
        // Remote URIs are rejected before the scheme is checked.
        if (CipherHelper.isRemoteUri(uri)) return false

        if (uri.scheme == null || uri.scheme == "file") {
            if (uri.path.orEmpty().startsWith('/')) {
                CipherHelper.getLastSegment(uri) ?: return false

                return true
            }
        }

        return false
    }

    fun resolveFile(uri: Uri, options: LoaderOptions): File? {
        if (!isLocalFile(uri)) return null

        // Clearing the scheme leaves the decoded path, without its "file:" prefix, for File.
        if (uri.scheme != null) {
            val file = uri.buildUpon()
                .scheme(null)
                .build()

            return File(file.path.orEmpty())
        }

        // With no scheme, the URI string is the path, so /data/a.txt becomes File("/data/a.txt").
        return File(uri.toString())
    }
}
