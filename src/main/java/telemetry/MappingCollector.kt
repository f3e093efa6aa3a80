/*
 * Wraps an upstream collector and turns each AltitudeService value into a RoutingRecord:
 * CipherHelper values are tagged CellEventKind, NrNetworkState values PhoneEventKind, and
 * NetworkStateMapper.map builds the payload.
 */
package telemetry

import altitude2.AltitudeService
import events.CellEventKind
import events.PhoneEventKind
import kotlinx.coroutines.flow.FlowCollector
import network.NetworkStateMapper
import network.NrNetworkState
import app.sync.RoutingRecord

internal class MappingCollector(
    private val upstream: FlowCollector<Any?>
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        val eventKind = when (value as AltitudeService) {
            is CipherHelper -> CellEventKind
            is NrNetworkState -> PhoneEventKind
        }
        // One clock reading fills both the received and the recorded time, so the two are always
        // equal.
        val now = System.currentTimeMillis()
        val record = RoutingRecord(
            receivedAtMillis = now,
            eventKind = eventKind,
            recordedAtMillis = now,
            payload = NetworkStateMapper.map(value)
        )
        upstream.emit(record)
    }
}
