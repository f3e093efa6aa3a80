/*
 * Final subclass of SyncServiceBase that adds no members, so all of its behaviour comes from that
 * base class.
 */
package fr.brirorio.altimeter.services;

import app.sync.SyncServiceBase;

public final class MeasurementService extends SyncServiceBase {
}
