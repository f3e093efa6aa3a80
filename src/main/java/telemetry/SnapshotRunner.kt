/*
 * Builds a list of up to two Monument events from owner.status.source.state. A ParkingType state
 * yields a phone_status event and a DataState state yields a plat event, and EventConfig is passed
 * to each one.
 */
package telemetry

import events.EventConfig
import kotlinx.coroutines.coroutineScope
import network.DataState
import network.ParkingType
import network.ParkingType2
import app.session.Monument

internal class SnapshotRunner(
    private val owner: BluetoothScanFlowLambda
) {
    suspend fun run(): Any? {
        return coroutineScope {
            val eventConfig = EventConfig
            // listOfNotNull drops the null branches, so the list is empty when the state is
            // neither type.
            val events = listOfNotNull(
                owner.status.source.state.value
                    .let { it as ParkingType2 }
                    .let { value ->
                        when (value) {
                            is ParkingType -> {
                                // A single clock reading supplies both timestamps of the event.
                                val now = System.currentTimeMillis()
                                Monument("phone_status", now, now, eventConfig)
                            }
                            else -> null
                        }
                    },
                owner.status.source.state.value
                    .let { it as ParkingType2 }
                    .let { value ->
                        when (value) {
                            is DataState -> {
                                val now = System.currentTimeMillis()
                                Monument("plat", now, now, eventConfig)
                            }
                            else -> null
                        }
                    }
            )
            events
        }
    }
}
