/*
 * Matches a throwable only when it is a SecurityException, including subclasses.
 */
package app.lanremex

object SecurityExceptionPredicate : (Throwable) -> Boolean {
    override fun invoke(throwable: Throwable): Boolean {
        return throwable is SecurityException
    }
}
