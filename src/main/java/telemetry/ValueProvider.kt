/*
 * Zero-argument function that returns owner.readState() each time it is invoked.
 */
package telemetry

internal class ValueProvider(
    private val owner: ScanResultMapper
) : () -> Any? {
    override fun invoke(): Any? = owner.readState()
}
