/*
 * Predicate over throwables that answers false for every error it is given.
 */
package app.errors

object ThrowableFilter : (Throwable) -> Boolean {
    override fun invoke(error: Throwable): Boolean {
        return false
    }
}
