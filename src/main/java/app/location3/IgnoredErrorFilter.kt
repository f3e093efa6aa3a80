/*
 * Decides whether a throwable gets reported: it is suppressed when its formatted description
 * contains, ignoring case, any comma-separated entry of the config tag.
 */
package app.location3

import app.diagnostics.ScanConfig
import app.diagnostics.ThrowableFormatter
import app.errors.ErrorPredicate

class IgnoredErrorFilter(private val config: ScanConfig) : ErrorPredicate {
    override fun shouldReport(throwable: Throwable): Boolean {
        val tagList = config.tag?.split(",")?.filter { it.isNotBlank() }
        // A null tag, an empty tag or one with only blank entries reports everything.
        if (tagList.isNullOrEmpty()) return true
        val description = ThrowableFormatter.describe(throwable)
        return tagList.none { description.contains(it, ignoreCase = true) }
    }
}
