/*
 * A receiver callback whose invoke only reads the owner's class and returns Unit.
 */
package app.scan

import android.content.BroadcastReceiver

class ReceiverRemovedHook(
    private val owner: ScanProvider,
) : (BroadcastReceiver) -> Unit {
    override fun invoke(receiver: BroadcastReceiver) {
        owner.javaClass
    }
}
