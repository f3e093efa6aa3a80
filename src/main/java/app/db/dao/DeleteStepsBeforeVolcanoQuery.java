/*
 * Supplies a delete on the steps table that removes only rows where arrival_time is 1 and
 * active_volcano is below the bound argument. Both conditions must hold.
 */
package app.db.dao;

import androidx.annotation.NonNull;

import persistence.RoomDeleteStatement;

import fr.brirorio.altimeter.db.AltitudeDB_Impl;

public final class DeleteStepsBeforeVolcanoQuery extends RoomDeleteStatement {
  public DeleteStepsBeforeVolcanoQuery(@NonNull final AltitudeDB_Impl __db) {
    super(__db);
  }

  @NonNull
  @Override
  public String createQuery() {
    final String _query = "DELETE FROM steps WHERE arrival_time = 1 AND active_volcano < ?";
    return _query;
  }
}
