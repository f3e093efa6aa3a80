/*
 * Re-emits each OtherEvent into the owner's updates flow, suspending while it emits.
 */
package app.lanremex

class ForwardEventCollector(
    private val owner: NetworkMonitor,
) {
    suspend operator fun invoke(event: OtherEvent) {
        owner.updates.emit(event)
    }
}
