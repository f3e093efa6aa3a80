/*
 * Supplies wall-clock time in milliseconds as a function object that callers invoke.
 */
package app.scan

object ClockMillis : () -> Long {
    override fun invoke(): Long = System.currentTimeMillis()
}
