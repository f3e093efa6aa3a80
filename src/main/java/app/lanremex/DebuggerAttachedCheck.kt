/*
 * Reports whether a debugger is currently connected to this process.
 */
package app.lanremex

import android.os.Debug

object DebuggerAttachedCheck : () -> Boolean {
    override fun invoke(): Boolean = Debug.isDebuggerConnected()
}
