/*
 * Turns a throwable, or null, into text. The cause chain is searched first, and the first
 * UnknownHostException found returns only its message. Otherwise the full printed stack trace is
 * returned; for a StackOverflowError, frames after the fifth that repeat the third are dropped
 * first. A blank trace falls back to the message, then to toString.
 */
package app.diagnostics

import java.io.PrintWriter
import java.io.StringWriter
import java.net.UnknownHostException

object ThrowableFormatter {
    fun describe(throwable: Throwable?): String {
        if (throwable == null) return "null"

        var cause = throwable
        while (cause != null) {
            if (cause is UnknownHostException) {
                // A host lookup failure gives no stack trace at all, and toString is used when the
                // message is null.
                return cause.message ?: cause.toString()
            }
            cause = cause.cause
        }

        if (throwable is StackOverflowError) {
            val pivot: StackTraceElement? = throwable.stackTrace[2]
            if (pivot != null) {
                // Keeps the first five frames and drops every later repeat of the third frame.
                throwable.stackTrace = throwable.stackTrace.filterIndexed { index, element ->
                    if (index <= 4) return@filterIndexed true
                    !(element.className == pivot.className &&
                            element.lineNumber == pivot.lineNumber &&
                            element.methodName == pivot.methodName &&
                            element.fileName == pivot.fileName)
                }.toTypedArray()
            }
        }

        val out = StringWriter()
        PrintWriter(out).use {
            throwable.printStackTrace(it)
            it.flush()
        }
        val stack = out.toString()

        // A blank trace falls back to a non-blank message, then to toString.
        return if (stack.isNotBlank()) {
            stack
        } else {
            throwable.message
                ?.takeIf { it.isNotBlank() }
                ?: throwable.toString()
        }
    }
}
