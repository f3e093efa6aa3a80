/*
 * Function object that maps a timestamp to the owner's store row via sampleAt, or to null.
 */
package app.alarm

import app.config.AltitudeRow

internal class SampleOwnerLookup(
    private val owner: AlarmScheduler,
) : (Long) -> AltitudeRow? {
    override fun invoke(timeMs: Long): AltitudeRow? {
        return owner.store.sampleAt(timeMs)
    }
}
