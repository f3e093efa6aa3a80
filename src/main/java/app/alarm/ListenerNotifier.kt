/*
 * Passes a nullable row to the owner's listeners as a list holding zero or one element.
 */
package app.alarm

import app.config.AltitudeRow

internal class ListenerNotifier(
    private val owner: AlarmScheduler,
) {
    suspend operator fun invoke(row: AltitudeRow?) {
        owner.alarmManagerScheduler.listeners.invoke(listOfNotNull(row))
    }
}
