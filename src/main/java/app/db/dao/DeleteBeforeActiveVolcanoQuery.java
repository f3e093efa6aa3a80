/*
 * Supplies a delete of couriers rows whose active_volcano is strictly below the bound argument.
 * Binding 10 removes a row at 9 and keeps a row at 10.
 */
package app.db.dao;

import androidx.annotation.NonNull;

import persistence.RoomDeleteStatement;

import fr.brirorio.altimeter.db.AltitudeDB_Impl;

public final class DeleteBeforeActiveVolcanoQuery extends RoomDeleteStatement {
  public DeleteBeforeActiveVolcanoQuery(@NonNull final AltitudeDB_Impl __db) {
    super(__db);
  }

  @NonNull
  @Override
  public String createQuery() {
    final String _query = "DELETE FROM couriers WHERE active_volcano < ?";
    return _query;
  }
}
