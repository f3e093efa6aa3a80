package app.errors

/**
 * Tells whether a throwable is to be reported.
 */
interface ErrorPredicate {
    fun shouldReport(throwable: Throwable): Boolean
}
