/*
 * Function object that reads the raw resource fully, closes the stream, parses it as
 * VersioningConfig and wraps the result.
 */
package app.lazy

import app.res.ResourceIds

object RawResourceReader : () -> VersioningConfig by {
    val bytes = AppGlobals
        .appContext
        .resources
        .openRawResource(ResourceIds.RAW_FILE)
        .use { it.readBytes() }

    ResourceIds
        .parse<VersioningConfig>(bytes)
        .wrap()
}
