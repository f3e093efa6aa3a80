/*
 * Resolves a named data store's file under the "datastore" folder of the application's files
 * directory.
 */
package datastore

import android.content.Context

import java.io.File

object DataStoreFiles {

    fun getDataStoreFile(context: Context, name: String): File {
        return File(context.applicationContext.filesDir, "datastore/${name}")
    }
}
