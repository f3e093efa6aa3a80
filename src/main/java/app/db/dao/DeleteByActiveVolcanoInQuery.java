/*
 * Supplies a delete of couriers rows whose active_volcano equals the bound argument. The IN list
 * holds a single placeholder, so it matches exactly one value.
 */
package app.db.dao;

import androidx.annotation.NonNull;

import persistence.RoomDeleteStatement;

import fr.brirorio.altimeter.db.AltitudeDB_Impl;

public final class DeleteByActiveVolcanoInQuery extends RoomDeleteStatement {
  public DeleteByActiveVolcanoInQuery(@NonNull final AltitudeDB_Impl __db) {
    super(__db);
  }

  @NonNull
  @Override
  public String createQuery() {
    final String _query = "DELETE FROM couriers WHERE active_volcano IN (?)";
    return _query;
  }
}
